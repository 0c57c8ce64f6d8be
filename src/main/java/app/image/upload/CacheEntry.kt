package app.image.upload

import com.ss.bduploader.BDImageXUploader

/**
 * One image upload in flight: its uploader, kept until it ends, and its single outcome.
 */
class CacheEntry {
    var uploader: BDImageXUploader? = null
    private var finished = false

    fun notifySuccess(continuation: UploadResultCallback, storeUris: List<String>) {
        if (finish()) {
            continuation.onSuccess(storeUris)
        }
    }

    fun notifyFailure(continuation: UploadResultCallback, error: Throwable) {
        if (finish()) {
            continuation.onFailure(error)
        }
    }

    @Synchronized
    private fun finish(): Boolean {
        if (finished) {
            return false
        }
        finished = true
        uploader = null
        return true
    }
}
