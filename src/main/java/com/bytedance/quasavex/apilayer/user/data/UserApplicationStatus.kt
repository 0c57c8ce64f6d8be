/*
 * Holds a user's headset status and its extras: a voice room with member counts, an app by package
 * and name, and an icon URL. statusType turns the raw status number into a named state.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

/**
 * A user's current status on the headset, with the app or voice room it is about.
 */
@Keep
data class UserApplicationStatus(
    val account_id: String,
    val status: Int,
    val description: String?,
    val description_full: String?,
    val extra: UserApplicationStatusExtra?
) {
    /**
     * A status outside 0 to 3, such as 7, reads as Offline.
     */
    val statusType: UserApplicationStatusType
        get() = UserApplicationStatusType.of(status)
}

@Keep
data class UserApplicationStatusExtra(
    val voice_room: UserApplicationStatusVoiceRoom?,
    val app_info: UserApplicationStatusAppInfo?,
    val icon_url: UserApplicationStatusIconUrl?
)

@Keep
data class UserApplicationStatusVoiceRoom(
    val room_id: String?,
    val room_code: String?,
    val room_member: Int,
    val max_member: Int
)

@Keep
data class UserApplicationStatusAppInfo(
    val package_name: String?,
    val app_name: String?
)
