/*
 * Downloads the first attachment of an audio message to app-private storage in two suspended
 * steps. First it asks UploadManager to refresh the media URL. Then it hands that URL to
 * Downloader with an AudioDownloadListener, which resumes with the saved file path or null.
 * DownloadTask carries the task id and the listener out of the suspension so the listener can be
 * detached afterwards. A non-blank path is written back to the attachment and saved with
 * MessageModel.updateMessage; any other outcome returns false.
 */
package app.im.audio

import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.sugar.multimedia.UploadManager
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.io.File

/**
 * 音频消息处理器
 */
class AudioMessageProcessor(private val context: Context) {


    /**
     * Mutable holder filled inside the second suspension block, so the code after it can still
     * reach the task id and the listener.
     */
    data class DownloadTask(
        var taskId: Int? = null,
        var audioDownloadListener : AudioDownloadListener? = null
    )

    /**
     * 执行附件下载
     *
     * 此方法首先检查消息是否有音频附件，如果有，则异步从服务器获取音频链接，
     * 然后将音频下载到本地并更新消息
     */
    suspend fun doAttachmentDownload(message: Message): Boolean {
        /**
         * Only the first attachment is handled. A null or empty list returns false at once.
         */
        val attachment = message.attachments?.firstOrNull() ?: return false
        /**
         * An existing local file is only logged; the URL refresh and the download still run.
         */
        if (attachment.localPath != null && File(attachment.localPath).exists()) {
            Logger.w("AudioMessageProcessor", "$message attachment already exists")
        }
        // 第一步:刷新音频链接
        val audioUrl = suspendCancellableCoroutine<String?> { continuation ->
            UploadManager.inst().refreshMediaUrl(
                0,
                message,
                AudioUrlCallback(continuation)
            )
        }

        /**
         * A null or blank URL stops here, before any download starts.
         */
        if (audioUrl.isNullOrBlank()) {
            Logger.w("AudioMessageProcessor", "failed to get audio url")
            return false
        }

        // 第二步：下载音频
        val filename = "down_${message.uuid}.wav"
        val downloadTask = DownloadTask()
        Logger.i("AudioMessageProcessor", "start to download, url: $audioUrl, filename: $filename")
        val localPath = suspendCancellableCoroutine<String?> { continuation ->

            val listener = AudioDownloadListener(continuation)
            downloadTask.audioDownloadListener = listener
            val downloader = Downloader.with(context)
            downloader.url(audioUrl)
            downloader.name(filename)
            // 使用应用私有文件目录下的 audio 目录存储下载的文件
            val downloadDir = File(context.filesDir, "audio")
            if (!downloadDir.exists()) {
                downloadDir.mkdir()
            }
            // 设置下载保存目录
            downloader.savePath(downloadDir.absolutePath)
            downloader.showNotification(false)
            // onRetry and onRetryDelay only log, so the coroutine stays suspended through the
            // retries.
            downloader.retryCount(2)
            val taskId = downloader.mainThreadListener(listener).download()
            downloadTask.taskId = taskId
            // On cancellation the listener is detached, so a later callback does not reach a dead
            // continuation.
            continuation.invokeOnCancellation {
                Downloader.getInstance(context).removeMainThreadListener(taskId, listener)
            }
        }

        /**
         * Detaches the listener after a normal resume as well, matching the cancellation path.
         */
        downloadTask.taskId?.let {
            Downloader.getInstance(context).removeMainThreadListener(
                it,
                downloadTask.audioDownloadListener
            )
        }

        // 下载得到的本地路径非空即为下载成功
        var downloadedFilepath = localPath
        var downloadSuccess = false
        /**
         * Null comes from onCanceled or onFailed. Only a non-blank path updates the attachment and
         * saves the message.
         */
        if (!downloadedFilepath.isNullOrBlank()) {
            attachment.localPath = downloadedFilepath
            MessageModel.updateMessage(message, null)
            downloadSuccess = true
        }
        return downloadSuccess
    }


    /**
     * 音频下载监听器
     */
    class AudioDownloadListener(private val continuation: CancellableContinuation<String?>) : IDownloadListener {
        /**
         * Adding hashCode gives each listener instance its own log tag, so concurrent downloads
         * can be told apart.
         */
        private val TAG = AudioDownloadListener::class.java.simpleName + hashCode()

        override fun onCanceled(info: DownloadInfo?) {
            Logger.i(TAG, "onCanceled: $info")
            // The isActive check prevents a second resume when more than one final callback
            // arrives.
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onFailed(info: DownloadInfo?, e: BaseException?) {
            Logger.e(TAG, "onFailed: $info e:$e")
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onFirstStart(info: DownloadInfo?) {
            Logger.i(TAG, "onFirstStart: $info")
        }

        override fun onFirstSuccess(info: DownloadInfo?) {
            Logger.i(TAG, "onFirstSuccess: $info")
        }

        override fun onPause(info: DownloadInfo?) {
            Logger.i(TAG, "onPause: $info")
        }

        override fun onPrepare(info: DownloadInfo?) {
            Logger.i(TAG, "onPrepare: $info")
        }

        override fun onProgress(info: DownloadInfo?) {
            Logger.i(TAG, "onProgress: $info")
        }

        override fun onRetry(info: DownloadInfo?, e: BaseException?) {
            Logger.e(TAG, "onRetry: $info  e:$e")
        }

        override fun onRetryDelay(info: DownloadInfo?, e: BaseException?) {
            Logger.i(TAG, "onRetryDelay: $info e:$e")
        }

        override fun onStart(info: DownloadInfo?) {
            Logger.i(TAG, "onStart: $info")
        }

        override fun onSuccessed(info: DownloadInfo?) {
            val file = info?.targetFilePath
            Logger.i(TAG, "onSuccesses: $info, $file")
            // A success with a null or empty target path does not resume. The caller then keeps
            // waiting until it is cancelled or another callback resumes it.
            if (continuation.isActive && file != null && file.isNotEmpty()) {
                continuation.resume(file)
            }
        }
    }
}
