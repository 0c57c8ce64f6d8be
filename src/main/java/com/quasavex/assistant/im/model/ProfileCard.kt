package com.quasavex.assistant.im.model

/**
 * A user card sent in a chat.
 */
data class ProfileCard(val uid: String, val userName: String, val userIcon: String)
