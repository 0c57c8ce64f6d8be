// Stand-in for the JS bridge SDK's string helper.
package com.bytedance.sdk.bridge.js.util

object StringUtil {
    @JvmStatic
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
}
