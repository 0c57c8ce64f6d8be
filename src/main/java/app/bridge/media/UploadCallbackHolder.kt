/*
 * Takes the uploader's events for one video upload. Start and progress are only logged. Success,
 * finish and error each build a reply through answer, which lets only the first reply reach the
 * page and then releases the method's uploader.
 */
package app.bridge.media

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod

/**
 * Answers the page of an x.uploadVideoToVOD call once: the video's ids on success, the
 * uploader's error otherwise; the method's uploader is released when the upload ends.
 */
class UploadCallbackHolder(
    val traceId: String,
    val method: UploadVideoToVodMethod,
    val callback: DalneLioMethod.Callback,
    val filePath: String,
    val fileSizeMb: Long
) : VideoUploadCallback {
    /**
     * Set by the first reply. Any later success, finish or error is then dropped, so the page
     * callback runs at most once.
     */
    private var answered = false

    override fun onStart(videoUploadResult: VideoUploadResult) {
        Logger.i(TAG, "upload start $traceId: $filePath ($fileSizeMb MB)")
    }

    override fun onProgress(progress: Long) {
        Logger.d(TAG, "upload $traceId progress $progress")
    }

    override fun onSuccess(videoUploadResult: VideoUploadResult) {
        // When the result is not a VideoUploadInfo, the page still gets success, with videoId,
        // coverUri and videoMediaInfo all null.
        val info = videoUploadResult as? VideoUploadInfo
        answer {
            method.onSuccess(
                callback,
                linkedMapOf(
                    "traceId" to traceId,
                    "videoId" to info?.videoId,
                    "coverUri" to info?.coverUri,
                    "videoMediaInfo" to info?.videoMediaInfo
                )
            )
        }
    }

    /**
     * Finish is answered as a failure with code 0 and the result's errorMessage. If success came
     * first, the answered flag drops this reply.
     */
    override fun onFinish(videoUploadResult: VideoUploadResult) {
        val info = videoUploadResult as? VideoUploadInfo
        answer {
            method.onFailure(
                callback, 0, info?.errorMessage.orEmpty(),
                linkedMapOf("traceId" to traceId, "errorCode" to info?.errorCode)
            )
        }
    }

    override fun onError(exc: Exception, videoUploadResult: VideoUploadResult) {
        Logger.e(TAG, "upload $traceId failed: ${exc.message}")
        // A null exception message becomes an empty string.
        answer { method.onFailure(callback, 0, exc.message.orEmpty(), linkedMapOf("traceId" to traceId)) }
    }

    /**
     * The flag is set before reply runs. releaseAsync then follows the first reply only, so the
     * uploader is released once.
     */
    private fun answer(reply: () -> Unit) {
        if (answered) return
        answered = true
        reply()
        UploadVideoToVodMethod.releaseAsync(method)
    }

    companion object {
        private const val TAG = "XUploadVideoToVODMethod"
    }
}
