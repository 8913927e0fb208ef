package app.flow

import app.viewmodel.UpdateInfoState

/**
 * The transform of a combine of two flows (MappedFlow's variant 3). Kind 3, the only one used, gives
 * UpdateViewModel's serverUrl: the download url of the update in the first state, or null.
 */
class CombineTransform(kind: Int, completion: ca.c_2?) : d.k, java.io.Serializable {
    /**
     * Only the first state is read; the second value and the completion are ignored.
     */
    override fun invoke(first: Any?, second: Any?, completion: Any?): Any? = (first as UpdateInfoState).info?.url
}
