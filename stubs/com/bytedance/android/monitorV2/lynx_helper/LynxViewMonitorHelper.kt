// Stand-in for the hybrid monitor SDK's Lynx helper: there is no monitor service here, so no view is watched.
package com.bytedance.android.monitorV2.lynx_helper

import android.view.View
import com.bytedance.android.monitorV2.lynx.config.LynxViewMonitorConfig

object LynxViewMonitorHelper {
    @JvmStatic
    fun registerLynxMonitor(view: View, config: LynxViewMonitorConfig) {}
}
