/*
 * Abstract rather than sealed, so a when over these events needs an else branch.
 */
package com.bytedance.picovr.apilayer.user

import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus

/**
 * What IPicoUserService tells its listeners.
 */
abstract class PicoUserEvent {
    /**
     * profile defaults to null, so an event can be built from the flag and user id alone; data
     * classes compare by value.
     */
    data class LoginEvent(val isLogin: Boolean, val userId: String, val profile: PicoProfile? = null) : PicoUserEvent()

    data class OnUserProfileChanged(val uid: String, val data: PicoProfile) : PicoUserEvent()

    data class OnUserApplicationStatusChanged(val uid: String, val data: UserApplicationStatus) : PicoUserEvent()
}
