/*
 * Turns the JSON payload of a tapped friend push into the URL to open, and reports the click as a
 * side effect. It reads the redirect from the nested "data" object and maps "msg_type" to a
 * category. When "user_id" is present, it launches a coroutine that gathers the unread count and
 * cached profile details before sending a "click_notification" event. The URL is returned without
 * waiting for that coroutine.
 */
package com.bytedance.push.handler

import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stats.ITracker
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.service.IConversationService
import kotlinx.coroutines.launch
import org.json.JSONObject

object FriendPushOnClickHandler {
    /**
     * Looked up from ServiceManager on every access rather than kept in a field.
     */
    private val friendService: IFriendService
        get() {
            return ServiceManager.getService(IFriendService::class.java)
        }

    fun onGetFriendPushClickUrl(jsonObject: JSONObject): String {
        var pushClickUrl = ""
        var redirectDetail = jsonObject.optJSONObject("data");

        if (redirectDetail != null) {
            var redirectType = redirectDetail.optInt("redirect_type")

            var msgType = jsonObject.optString("msg_type")
            var categoryName = ""

            // Any msg_type other than "1000" or "201" leaves the category as an empty string.
            if (msgType == "1000") {
                //  消息推送
                categoryName = "message"
            } else if (msgType == "201") {
                //  申请推送
                categoryName = "new_request"
            }
            val friendID = jsonObject.optString("user_id")
            if (friendID.isNotEmpty()) {
                // Launched in the process-wide lifecycle scope, so the tracking work is not tied
                // to the caller and may finish after the URL has been returned.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    val bundle = Bundle().apply {
                        putString("push_id", jsonObject.optString("push_id"))
                        putString("friend_id", friendID)
                        putString("category_name", categoryName)
                        // 聊天未读的数量
                        ServiceManager.getService(IConversationService::class.java).getConversationByAccountId(friendID)
                            .let { conversationVo ->
                                putLong(
                                    "unread_msg_num",
                                    conversationVo?.conversation?.unreadCount ?: 0
                                )
                            }
                        // 对方最近登录时间
                        val profile = friendService.getProfileFromCache(friendID)

                        // A missing cached profile reports 0 for the last login time and 0
                        // (offline) for is_login.
                        putLong(
                            "last_login_time",
                            profile?.lastOnlineInMillis ?: 0L
                        )
                        // 对方是否在线信息 0：离线，1：在线
                        putInt("is_login", if (profile?.onlineStatus?.isOnline == true) 1 else 0)
                    }
                    ServiceManager.getService(ITracker::class.java)
                        .track("click_notification", bundle)
                }
            }

                // 5 web 类型地址
            if (redirectType == 5) {
                // Only redirect_type 5 yields a URL; any other type, or a missing "data" object,
                // returns an empty string.
                pushClickUrl = redirectDetail.optString("redirect_value")
            }
        }



        return pushClickUrl
    }

}
