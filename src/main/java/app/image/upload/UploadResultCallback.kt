package app.image.upload

/**
 * Gets the end of an image upload: the stored uris, or the failure.
 */
interface UploadResultCallback {
    fun onSuccess(storeUris: List<String>)

    fun onFailure(error: Throwable)
}
