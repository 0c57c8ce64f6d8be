// Stand-in for HybridKit's monitor: the values a container collects are reported nowhere here.
package com.bytedance.lynx.hybrid.utils

object MonitorUtils {
    @JvmStatic
    fun collectInt(containerId: String, key: String, value: Int) {}

    @JvmStatic
    fun collectString(containerId: String, key: String, value: String) {}

    @JvmStatic
    fun collectBoolean(containerId: String, key: String, value: Boolean) {}
}
