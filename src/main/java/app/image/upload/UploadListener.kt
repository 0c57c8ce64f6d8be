package app.image.upload

import com.ss.bduploader.BDImageXUploaderListener

/**
 * Hands the uploader's outcome for filePaths on to the task's callback.
 */
class UploadListener(
    val uploadTask: CacheEntry,
    val continuation: UploadResultCallback,
    val filePaths: List<String>
) : BDImageXUploaderListener {
    override fun onSuccess(storeUris: Array<String>) {
        uploadTask.notifySuccess(continuation, storeUris.toList())
    }

    override fun onFail(error: Throwable) {
        uploadTask.notifyFailure(continuation, error)
    }
}
