package com.quasavex.assistant.util

import androidx.annotation.Keep
import com.quasavex.assistant.im.model.RoomInfo

/**
 * roomId : 房间ID
 */
@Keep
data class VoiceRoomInviteCard(val roomId: String, val inviteId: String, var roomInfo: RoomInfo? = null)
