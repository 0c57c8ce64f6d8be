package com.quasavex.assistant.im.model

import com.bytedance.im.core.model.Conversation
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

/**
 * An IM conversation with its last message text, unread count and the friend's cached profile
 * under "ext_profile".
 */
data class PicoConversation(
    val conversation: Conversation,
    val lastMessage: String?,
    val unreadCount: Long,
    val ext: Map<String, Any>
) {
    val chatProfile: PicoProfile?
        get() = ext["ext_profile"] as? PicoProfile
}
