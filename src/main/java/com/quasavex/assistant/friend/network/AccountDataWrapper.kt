/*
 * Data part of an account response, holding a nullable list of user profiles under @Keep.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

class AccountDataWrapper {

    /**
     * data部分
     * @param list 用户资料列表
     */
    @Keep
    data class Data(
        val list: List<PicoProfile>?
    )
}
