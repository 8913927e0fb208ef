/*
 * Immutable pair of an update flag and optional UpdateInfo. Equality, hashing and toString cover
 * both fields, and info may be null.
 */
package app.viewmodel;

import com.example.jellyclient2025.api.UpdateInfo;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateUiState {
    public final boolean hasUpdate;
    public final UpdateInfo info;

    /**
     * mask is not read: every instance built this way has hasUpdate false and info null, as with
     * the UpdateUiState(3) used in UpdateViewModel.
     */
    public UpdateUiState(int mask) {
        this(false, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateUiState)) {
            return false;
        }
        UpdateUiState state = (UpdateUiState) other;
        if (this.hasUpdate != state.hasUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.info, state.info)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. With false and a null info the
        // result is 1237*31 + 0 = 38347.
        int result = Boolean.hashCode(this.hasUpdate) * 31;
        UpdateInfo updateInfo = this.info;
        return result + (updateInfo == null ? 0 : updateInfo.hashCode());
    }

    @Override
    public final String toString() {
        return "UpdateUiState(hasUpdate=" + this.hasUpdate + ", info=" + this.info + ")";
    }

    public UpdateUiState(boolean hasUpdate, UpdateInfo info) {
        this.hasUpdate = hasUpdate;
        this.info = info;
    }
}
