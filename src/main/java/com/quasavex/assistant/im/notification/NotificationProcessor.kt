/*
 * Turns incoming IM messages and push payloads into system notifications or in-app toasts, and
 * cancels them again. The IM `onReceive` builds a `PushMessage` from the sender's cached profile
 * and the message content, then passes it to the push `onReceive`. That method maps the type code
 * to a `NotificationConfiguration`, checks permission and duplicates, and derives the notification
 * id and an identifier. It then creates the pending intent in a coroutine and, on the main thread,
 * mutes, toasts or notifies. The `msg_type` and `biz_unique_id` extras written there are the keys
 * `cancel` later matches on.
 */
package com.quasavex.assistant.im.notification

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.assistant.platform.bootstrap.context.AppContextHolder
import app.main.base.bootstrap.notify.CancelTask
import app.main.base.bootstrap.notify.NotifyCallback
import app.main.base.bootstrap.notify.NotifyTaskExecutor
import app.common.notify.NotifyUtil
import app.main.base.bootstrap.permission.PermissionChecker
import app.main.feature.chat.model.ImMessageType
import app.im.notification.NotificationConfiguration
import app.im.notification.NotificationIdentifier
import app.im.notification.NotificationUtil
import app.im.notification.PendingIntentFactory
import app.main.feature.report.notifyUser
import app.social.core.GsonConverter2
import app.social.core.PushMessageFilter
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.model.ExtraData
import com.quasavex.assistant.friend.model.Notification
import com.quasavex.assistant.friend.model.PushMessage
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.AppCardMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationProcessor : INotificationProcessor {

    /**
     * Built once, on first use by either `showSimpleNotification` or the push `onReceive`.
     */
    private val pendingIntentFactory: PendingIntentFactory by lazy(object : () -> PendingIntentFactory {
        override fun invoke()= PendingIntentFactory()
    })

    /**
     * Posts the notification first, then reports it. The report type is "new_request" for type
     * code "201" and "message" for everything else, including a null message. The report is
     * launched on the process lifecycle scope so posting does not wait for it.
     */
    private fun showNotification(
        message: PushMessage?,
        title: String,
        desc: String,
        notificationId: Int,
        icon: Icon,
        messageId: String,
        callback: NotifyCallback? = null,
        intent: PendingIntent? = null,
        bundle: Bundle = Bundle.EMPTY,
    ) {
        NotificationUtil.show(title, desc, notificationId, icon, messageId, callback, intent, bundle)
        val type = when (message?.msgType) {
            "201" -> {
                "new_request"
            }
            else -> {
                "message"
            }
        }
        // Falls back to an empty request id when there is no message or it has no notify id.
        val requestId = message?.getNotifyId ?: ""
        // A null message, as from `showSimpleNotification`, or a message without a userId is shown
        // but never reported.
        message?.userId?.let { userId ->
            ProcessLifecycleOwner.get().lifecycleScope.launch { notifyUser(type, requestId, userId) }
        }
    }

    private fun showToast(title: String, desc: String) {
        // If the toast handler reference yields null, the toast is silently dropped.
        NotificationUtil.toastHandler.get()?.show(title, desc, null)
    }

    override fun cancel(identifier: NotificationIdentifier) {
        // Rebuilds an identifier from each shown notification's extras, using the same keys the
        // push `onReceive` writes, and compares it with the requested one via equals. Missing
        // extras read as "".
        val predicate: (Bundle) -> Boolean = { bundle ->
            val msgType = bundle.getString("msg_type", "")
            val bizId = bundle.getString("biz_unique_id", "")
            NotificationIdentifier(msgType, bizId) == identifier
        }
        Logger.i("NotifyUtil", "cancelByCondition")
        // Only queues the work, so notifications may still be visible when this returns.
        NotifyTaskExecutor.executor.submit(CancelTask(predicate))
    }

    override fun clearAll() {
        Logger.i("NotifyUtil", "cancelAll")
        NotifyUtil.notificationManager().cancelAll()
    }

    /**
     * Any conversion failure forwards null, which the push `onReceive` logs and skips, so
     * unconvertible IM messages never notify.
     */
    override fun onReceive(imMsg: Message) {
        Logger.i("IMMessageParseUtil", "convert message 2 push msgType ${imMsg.msgType} $imMsg")
        val service = ServiceManager.getService(IFriendService::class.java)
        // Only the cached profile is consulted, so a sender missing from the cache drops the
        // message.
        val senderProfile = service.getProfileFromCache(imMsg.sender.toString())
        if (senderProfile == null) {
            onReceive(null, "IMMsgConvertPushMsg")
            return
        }
        val senderName = senderProfile.nickName
        // Text uses its raw content, and audio and voice-room invites use fixed strings. Game
        // invites are formatted with the card's app name. Every other type yields null and is
        // dropped below.
        val content = imMsg.msgType.let { msgType ->
            when (msgType) {
                MessageType.MESSAGE_TYPE_TEXT.value -> {
                    imMsg.content
                }
                MessageType.MESSAGE_TYPE_AUDIO.value -> {
                    val context = AppContextHolder.sContext
                    context.getString(com.bytedance.quasavex.toplayer.R.string.friends_message_push_voice_tag)
                }
                ImMessageType.VoiceRoomInvite.value -> {
                    val context = AppContextHolder.sContext
                    context.getString(com.bytedance.quasavex.toplayer.R.string.friends_message_push_voice_room_content_without_app_name)
                }
                ImMessageType.GameInviteMessage.value -> {
                    val gameContent = imMsg.content
                    // An unparseable card gives null here, which makes `appName` empty and the
                    // content null.
                    val card = GsonConverter2.fromJson(gameContent, AppCardMessage.InviteCard::class.java)
                    val title = card?.cardTitle
                    val appName = card?.appInfo?.appName ?: ""
                    if (appName.isNotEmpty()) {
                        val context = AppContextHolder.sContext
                        val content = context.getString(com.bytedance.quasavex.toplayer.R.string.friends_message_push_game_content)
                        // Every literal "%s" in the template is replaced with the app name.
                        content.replace("%s", appName)
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
        }
        // Also drops text messages whose content is empty.
        if (content.isNullOrEmpty()) {
            onReceive(null, "IMMsgConvertPushMsg")
            return
        }
        // Hashing the conversation id gives every message in one conversation the same
        // notification id, so Android replaces the earlier notification instead of stacking a new
        // one.
        val notification = Notification(
            senderProfile.avatar,
            title = senderName,
            notify_id = imMsg.uuid,
            desc = content,
            notificationId = imMsg.conversationId.hashCode()
        )
        val extraData = ExtraData(imMsg.sender, senderProfile.obtainDisplayName(), senderProfile.avatar ?: "")
        // These codes are the ones the push `onReceive` switches on. Text and audio both fall into
        // "100001".
        val msgType = when (imMsg.msgType) {
            ImMessageType.VoiceRoomInvite.value -> {
                "208"
            }
            ImMessageType.GameInviteMessage.value -> {
                "100002"
            }
            ImMessageType.SportsCenterPokeMessage.value -> {
                "100003" // 运动中心咕咕
            }
            else -> {
                "100001"
            }
        }
        // Keeps the conversation id so `createIdentifier` can key "100001" notifications by
        // conversation.
        val localExtraData = mapOf("conversationId" to imMsg.conversationId)
        val pushMessage = PushMessage(notification, extraData, null, null, msgType, "friend", Long.MAX_VALUE, localExtraData = localExtraData)
        onReceive(pushMessage, "IMMsgConvertPushMsg")
    }

    /**
     * A fresh id serves both as the notification id and as the PendingIntent request code, so each
     * simple notification gets its own intent. The explicit class name in the app's own package
     * opens MainActivity, and FLAG_IMMUTABLE keeps the intent from being changed. With no
     * `PushMessage` nothing is reported, and the extras stay `Bundle.EMPTY`.
     */
    override fun showSimpleNotification(title: String, desc: String) {
        val notificationId = NotifyUtil.nextId()
        val icon = createIcon()
        val intent: PendingIntent? = pendingIntentFactory.run {
            PendingIntent.getActivity(
                    AppContextHolder.sContext,
                    notificationId,
                    Intent().apply {
                        setPackage(AppContextHolder.sContext.packageName)
                        setClassName(AppContextHolder.sContext, "com.quasavex.assistantphone.ui.MainActivity")
                    },
                    PendingIntent.FLAG_IMMUTABLE
            )
        }
        showNotification(null, title, desc, notificationId, icon, "", null, intent)
    }

    companion object {
        const val TAG = "MessageProcessCenter"

        /**
         * Uses the icon resource id held by `AppContextHolder`. A new Icon is created for each
         * notification.
         */
        fun createIcon(): Icon = Icon.createWithResource(AppContextHolder.sContext, AppContextHolder.sIconId)
    }

    /**
     * Filters run in this order: null or invalid payload, notification permission, then the
     * duplicate filter. Only after all three is anything built or posted.
     */
    override fun onReceive(message: PushMessage?, desc: String) {
        //手机推送
        Logger.i(TAG, "onReceivePushMessage $message desc:$desc notify_id:${message?.notification?.notify_id}")
        if (message == null || message.isNotificationInValid()) {
            Logger.i(TAG, "Skip ${message?.msgType} ${message?.notification}")
            return
        }
        val msgType = message.msgType
        // Unknown or null codes fall back to `Default`.
        val notificationType = when (msgType) {
            "201" -> {
                NotificationConfiguration.NewRequest
            }
            "208" -> {
                NotificationConfiguration.VoiceRoomInvite
            }
            "209" -> {
                NotificationConfiguration.Type209
            }
            "210" -> {
                NotificationConfiguration.Type210
            }
            "212" -> {
                NotificationConfiguration.Type212
            }
            "100001" -> {
                NotificationConfiguration.Message
            }
            "100002" -> {
                NotificationConfiguration.GameInvite
            }
            "100003" -> { // 运动中心咕咕
                NotificationConfiguration.SportsPoke
            }
            "100004" -> {
                NotificationConfiguration.Type100004
            }
            else -> {
                NotificationConfiguration.Default
            }
        }
        val context = AppContextHolder.sContext
        // Returns before the duplicate check when the user has disabled notifications.
        if (!PermissionChecker.isNotificationAllowed(context)) {
            Logger.i(TAG, "ignore notification by user opt-out ${message.notification}")
            return
        }

        //IM和TT push的消息可能相同
        val messageId = message.getNotifyId
        // Messages without a notify id are never checked for duplicates. The check uses both the
        // id and the type code.
        if (messageId != null) {
            if (PushMessageFilter.INSTANCE.isDuplicate(messageId, msgType)) {
                Logger.i(TAG, "ignore notification by send ttPush msg ${message.notification}")
                return
            }
        }
        // 是否是同一个通知
        val identifier = createIdentifier(msgType, message)
        val title = message.notification?.title ?: ""
        val desc0 = message.notification?.desc ?: ""
        val propsMessageId = messageId ?: ""
        // Friend requests ("201") are keyed by the sender's userId hash, so repeat requests from
        // one user replace a single notification. Other types use the id carried in the payload,
        // which for converted IM messages is the conversation hash, or a fresh id if none is set.
        val notificationId = if (message.msgType == "201") {
            message.userId.hashCode()
        } else {
            message.notification?.notificationId ?: NotifyUtil.nextId()
        }
        Logger.d(TAG, "userId:${message.userId} notificationId $notificationId")
        // These extras are what `cancel` reads back to find this notification.
        val bundle = Bundle().apply {
            putString("msg_type", identifier.msgType)
            putString("biz_unique_id", identifier.bizUniqueId)
        }
        val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope
        // Title, description, ids and bundle are computed before launching. The coroutine only
        // creates the intent and then posts on the main thread.
        lifecycleScope.launch {
            val intent = pendingIntentFactory.createPendingIntent(notificationId, message)
            withContext(Dispatchers.Main) {
                // For foreground-aware types, `foregroundAction` decides the outcome. MUTE drops
                // the notification, TOAST shows an in-app toast instead, NOTIFICATION falls
                // through to posting, and any other mode drops it. Types that are not
                // foreground-aware always post.
                if (notificationType.isForegroundAware()) {
                    when (notificationType.foregroundAction()) {
                        NotifyExecutor.Mode.MUTE -> {
                            Logger.i(TAG, "notification mute when is foreground")
                            return@withContext
                        }
                        NotifyExecutor.Mode.TOAST -> {
                            showToast(title, desc0)
                            return@withContext
                        }
                        NotifyExecutor.Mode.NOTIFICATION -> {
                        }
                        else -> {
                            return@withContext
                        }
                    }
                }
                val icon = createIcon()
                showNotification(message, title, desc0, notificationId, icon, propsMessageId, notificationType.callback(), intent, bundle)
            }
        }
    }

    /**
     * Codes "100001" and "100004" are keyed by the stored conversation id, or "" if it is absent.
     * All other codes are keyed by userId. For example, two text messages in one conversation get
     * equal identifiers, so a single `cancel` call clears both.
     */
    private fun createIdentifier(msgType: String?, message: PushMessage): NotificationIdentifier {
        val userKey: String?
        if (msgType == "100001" || msgType == "100004") {
            userKey = message.localExtraData["conversationId"] as String? ?: ""
        } else {
            userKey = message.userId
        }
        return NotificationIdentifier(msgType, userKey)
    }
}
