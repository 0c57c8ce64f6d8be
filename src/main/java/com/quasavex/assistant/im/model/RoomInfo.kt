package com.quasavex.assistant.im.model

import androidx.annotation.Keep

/**
 * The voice room a VoiceRoomInviteCard invites to.
 */
@Keep
data class RoomInfo(val room_id: String?, val room_code: String?, val room_member: Int, val max_member: Int)
