// Stand-in for HybridKit's monitor: the values a container collects are reported nowhere here; container errors
// go to the log.
package com.bytedance.lynx.hybrid.utils

import android.view.View
import com.bytedance.android.monitorV2.standard.ContainerError

object MonitorUtils {
    @JvmStatic
    fun collectInt(containerId: String, key: String, value: Int) {}

    @JvmStatic
    fun collectString(containerId: String, key: String, value: String) {}

    @JvmStatic
    fun collectBoolean(containerId: String, key: String, value: Boolean) {}

    /** No monitor here: the kit's monitor api is not used. */
    @JvmStatic
    fun initMonitorApi(api: Any) {}

    @JvmStatic
    fun reportContainerError(view: View?, containerId: String, error: ContainerError) =
        LogUtils.printLog("container $containerId error ${error.code}: ${error.msg}", LogLevel.E, "HybridMonitor")
}
