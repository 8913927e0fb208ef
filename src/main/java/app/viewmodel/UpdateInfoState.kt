package app.viewmodel

import com.example.jellyclient2025.api.UpdateInfo

/** The newest update's info as the backend gave it, or the error of asking for it. */
data class UpdateInfoState(val info: UpdateInfo? = null, val error: String? = null)
