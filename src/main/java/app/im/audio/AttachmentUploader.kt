/*
 * Turns the callback-based UploadManager into a suspending call. uploadAttachments2 parks a
 * continuation and the message under the message uuid in two concurrent maps, then starts the
 * upload. The listener callbacks look the message up by uuid and update the attachment at the
 * reported position. When allDone is true, they save the message through MessageModel.addMessage.
 * The nested callbacks on that save resume the parked continuation with success or failure.
 * Entries are keyed only by uuid, so a second call for the same uuid overwrites the first, and
 * callbacks for untracked uuids are ignored.
 */
package app.im.audio

import app.bootstrap.TestModeManager
import app.common.result.Result2
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.utils.AttachmentUtils
import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.sugar.multimedia.AudioUploadConfig
import com.bytedance.im.sugar.multimedia.FailResult
import com.bytedance.im.sugar.multimedia.IUploadListener
import com.bytedance.im.sugar.multimedia.TaskRecord
import com.bytedance.im.sugar.multimedia.UploadManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.concurrent.ConcurrentHashMap

/**
 * 附件上传管理器
 */
object AttachmentUploader : IUploadListener {
    /**
     * Keyed by message uuid. An entry lives from the start of uploadAttachments2 until the call
     * resumes or is cancelled. Whichever callback finds it active resumes it.
     */
    val pendingContinuations = ConcurrentHashMap<String, CancellableContinuation<Result2<Message>>>()
    val pendingMessages = ConcurrentHashMap<String, Message>()

    /**
     * Runs once, on first access of the object. The listener is registered and the audio config
     * (HTTPS on, BOE mode from TestModeManager) is set before any upload can start.
     */
    init {
        UploadManager.inst().registerListener(this)
        val config = AudioUploadConfig()
        config.setEnableHttps(1)
        config.setOpenBoe(TestModeManager.isBoeMode())
        UploadManager.inst().setAudioUploadConfig(config)
    }

    suspend fun uploadAttachments2(message: Message): Result2<Message> {
        Logger.i("AttachmentUploader", "start to upload $message")
        val result = suspendCancellableCoroutine<Result2<Message>> {
            // Both entries are stored before uploadAttachments is called, so a callback that
            // arrives at once can already find them.
            pendingContinuations[message.getUuid()] =it
            pendingMessages[message.uuid] = message
            val continuation = it
            // The two-argument remove deletes only these exact instances. Entries that a newer
            // call for the same uuid has put in place are left alone.
            it.invokeOnCancellation {
                pendingContinuations.remove(message.uuid, continuation)
                pendingMessages.remove(message.uuid, message)
            }
            UploadManager.inst().uploadAttachments(0, message)
        }
        // 移除
        pendingContinuations.remove(message.uuid)
        pendingMessages.remove(message.uuid)
        return result
    }

    override fun onUploadFail(failResult: FailResult, allDone: Boolean) {
        Logger.e("AttachmentUploader",
            "notify upload fail:" + StringBuilder("uuid: ")
                .append(failResult.uuid).append(" ,mediaType: ")
                .append(failResult.mediaType).append(", reason: ")
                .append(failResult.reason).append(", position: ")
                .append(failResult.position).append(", allDone: ")
                .append(failResult.isAllDone) + " allDone:" + allDone
        )
        // Callbacks for a uuid that is not tracked here return early.
        val message = pendingMessages[failResult.uuid] ?: return
        if (message.attachments != null) {
            // position indexes the attachments list. The entry may be null, hence the safe calls.
            val attachment = message.attachments[failResult.position]
            attachment?.uploadProgress = 0
            attachment?.setStatus(2)
        }
        message.setMsgStatus(3)
        AttachmentUtils.mergeAttachmentIntoContent(message)
        // 最后一次回调
        if (allDone) {
            MessageModel.addMessage(message, UploadFailCallback(message, failResult))
        }
    }
    /**
     * Shared failure path that resumes the parked continuation with Result2.Failure(errorMsg). It
     * returns silently if nothing is parked for the uuid, and only logs if the continuation is no
     * longer active.
     */
    fun resumeWithError(message: Message, tag :String, errorMsg : String) {
        val continuation = pendingContinuations[message.uuid]
        if (continuation == null) {
            return;
        }
        // The isActive check stops a second resume, from another callback for the same uuid, from
        // throwing.
        if (continuation.isActive) {
            Logger.e("AttachmentUploader", "resumeFailed $tag:$errorMsg")
            continuation.resume(Result2.Failure(errorMsg))
        } else {
            Logger.e("AttachmentUploader","${tag} continuation is not active")
        }

    }
    override fun onGetUrlFail(failResult: FailResult, allDone: Boolean) {
        val message = pendingMessages[failResult.uuid] ?: return

        if (message.attachments != null) {
            val attachment: Attachment? = message.attachments[failResult.position]
            if (attachment != null) {
                attachment.setUploadProgress(0)
                attachment.setStatus(4)
            }
        }
        message.setMsgStatus(3)
        if (allDone) {
            MessageModel.addMessage(message)
        }
        // Unlike the save, this runs on every URL failure and not only the last, so the first
        // failed URL already ends the wait.
        resumeWithError(message, "onGetUrlFail", failResult.reason)

    }


    override fun onGetUrlSuccess(taskRecord: TaskRecord, allDone: Boolean) {
        Logger.i("AttachmentUploader", "onGetUrlSuccess uuid:" + taskRecord.getUuid() + " position:" + taskRecord.getPosition())
        val message = pendingMessages[taskRecord.uuid] ?: return
        if (message.attachments != null) {
            val attachment: Attachment? = message.attachments[taskRecord.position]
            if (attachment != null) {
                attachment.setStatus(3)
                attachment.setRemoteUrl(taskRecord.remoteUrl)
                attachment.setEncryptUrl(taskRecord.encryptUrl)
                attachment.setSecretKey(taskRecord.secretKey)
                attachment.setAlgorithm(taskRecord.algorithm)
                attachment.updateExt(taskRecord.extSelfValues)
            }
        }
        // After each URL success, the attachment fields are merged into the content. Only when
        // allDone is the message saved, and AttachmentUrlCallback then resumes with success.
        AttachmentUtils.mergeAttachmentIntoContent(message)
        if (allDone) {
            MessageModel.addMessage(message, AttachmentUrlCallback(message, taskRecord))
        }

    }

    class AttachmentUrlCallback(val message: Message, val taskRecord: TaskRecord) : IRequestListener<Message> {
        override fun onFailure(error: IMError) {
            resumeWithError(message, "onGetUrlSuccess addMessage onFailure.", error.statusMsg)
        }

        override fun onSuccess(result: Message) {
            val s = "resume get url success" + " url = " + taskRecord.remoteUrl
            val continuation = pendingContinuations[message.uuid]
            if (continuation == null) {
                return
            }
            if (continuation.isActive) {
                // Resumes with the message captured by the callback, not with the result returned
                // by addMessage.
                continuation.resume(Result2.Success(message))
            } else {
                Logger.e("AttachmentUploader","${s} continuation is not active")
            }
        }
    }

    class UploadFailCallback(val message: Message, val failResult: FailResult) : IRequestListener<Message> {
        override fun onFailure(e: IMError?) {
            resumeWithError(message, failResult.reason, "onUploadFail addMessage onFailure,${failResult.reason}${e?.statusMsg}")
        }

        override fun onSuccess(result: Message?) {
            // A successful save still resolves as a failure, because the upload itself failed.
            resumeWithError(message, failResult.reason, "onUploadFail addMessage onSuccess")
        }
    }

    /**
     * Progress only updates the in-memory attachment; nothing is saved or resumed here.
     */
    override fun onUploadProgress(taskRecord: TaskRecord) {
        val message = pendingMessages[taskRecord.uuid] ?: return

        if (message.attachments != null) {
            val attachment: Attachment? = message.attachments[taskRecord.position]
            if (attachment != null) {
                attachment.setUploadProgress(taskRecord.progress)
                attachment.setStatus(0)
            }
        }
    }

    override fun onUploadSuccess(taskRecord: TaskRecord, allDone: Boolean) {
        val message = pendingMessages[taskRecord.uuid] ?: return

        if (message.attachments != null) {
            val attachment: Attachment? = message.attachments[taskRecord.position]
            if (attachment != null) {
                attachment.setUploadProgress(100)
                attachment.setStatus(1)
                attachment.setUri(taskRecord.uri)
                attachment.setVid(taskRecord.vid)
                attachment.setCoverUri(taskRecord.coverUri)
            }
        }
        if (allDone) {
            // A successful save here resumes nothing, because UploadSuccessCallback acts only on a
            // failed save. The continuation stays parked until another callback in this object
            // resumes it or the call is cancelled.
            MessageModel.addMessage(message, UploadSuccessCallback(message))
        }

    }

    class UploadSuccessCallback(val message: Message) : IRequestListener<Message> {
        override fun onFailure(error: IMError) {
            resumeWithError(message, "onUploadSuccess addMessage onFailure.", error.statusMsg)
        }

        override fun onSuccess(result: Message) {
        }
    }

}
