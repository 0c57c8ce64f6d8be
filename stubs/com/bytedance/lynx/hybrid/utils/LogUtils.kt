// Stand-in for HybridKit's logger: writes to the Android log.
package com.bytedance.lynx.hybrid.utils

import android.util.Log

enum class LogLevel { I, E }

object LogUtils {
    @JvmStatic
    @JvmOverloads
    fun printLog(msg: String, logLevel: LogLevel = LogLevel.I, tag: String = "HybridKit") {
        if (logLevel == LogLevel.E) Log.e(tag, msg) else Log.i(tag, msg)
    }
}
