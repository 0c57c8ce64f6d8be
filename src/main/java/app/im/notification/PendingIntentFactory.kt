/*
 * Builds an immutable PendingIntent that opens the app's main activity with a deep-link URI chosen
 * by the push message's type. createPendingIntent rejects a null message or a blank type, then
 * asks resolveUri for the URI string, logs it and parses it into the intent data. Type 201 uses
 * redirect_value and appends entry-source and push-id parameters unless enterFrom is already
 * present. The chat types use redirect_value, or a URI returned by saving a local push record when
 * that value is blank. Any other type gives an empty URI.
 */
package app.im.notification

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import app.assistant.platform.bootstrap.context.AppContextHolder
import app.chat.route.ImMessageRepository
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.friend.model.PushMessage

internal class PendingIntentFactory {

    /**
     * 创建PendingIntent
     * @param requestCode 请求码
     */
    suspend fun createPendingIntent(
        requestCode: Int, message: PushMessage?
    ): PendingIntent? {
        var uriString = ""
        val msgType = message?.msgType
        // Returns null instead of an intent when there is no message or no type to route by.
        if (message == null || msgType.isNullOrBlank()) {
            return null
        }
        val intent = Intent()
        intent.setClassName(
            AppContextHolder.sContext, "com.quasavex.assistantphone.global.main.MainActivity"
        )
        uriString = resolveUri(message, msgType)
        Logger.i("MessageProcessCenter", "createSuspend msgType:$msgType uriString:$uriString")
        intent.data = Uri.parse(uriString)
        return PendingIntent.getActivity(
            AppContextHolder.sContext,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private suspend fun resolveUri(message: PushMessage, msgType: String): String {
        var uriString1 = ""
        when (msgType) {
            "201" -> {
                uriString1 = message.data?.redirect_value ?: ""
                if (uriString1.isBlank()) {
                    Logger.w(
                        "MessageProcessCenter",
                        "receive notification_send_friend_apply msg,but redirect_value is empty."
                    )
                } else {
                    if (!uriString1.contains("enterFrom")) {
                        // The parameters are appended with '&', so 'x?a=1' becomes
                        // 'x?a=1&enterFrom=local_push&categoryName=new_request'.
                        uriString1 += "&enterFrom=local_push&categoryName=new_request"
                        // pushId is added only when the notify id is non-null and non-empty.
                        message.getNotifyId?.takeIf { it.isNotEmpty() }
                            ?.let { uriString1 += "&pushId=${message.getNotifyId}" }
                    }
                }
            }

            "208", "1000", "100001", "100002", "100003" -> {
                if (message.data?.redirect_value.isNullOrBlank()) {
                    // Without a userId the empty string is returned, so the intent still gets
                    // built, with an empty URI.
                    val userId = message.userId ?: return uriString1
                    val messageId = message.getNotifyId
                    // The URI string comes from the repository call that records this local push.
                    uriString1 = ImMessageRepository.saveLocalPushRecord(
                        category = "message",
                        from = "local_push",
                        userId = userId,
                        messageId = messageId
                    )
                } else {
                    uriString1 = message.data?.redirect_value ?: ""
                }
            }
        }
        return uriString1
    }

}
