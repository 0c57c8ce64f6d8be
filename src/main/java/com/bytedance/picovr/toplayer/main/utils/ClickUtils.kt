package com.bytedance.picovr.toplayer.main.utils

import android.os.SystemClock

/**
 * Drops a second tap on the same control within a short window. Controls are told apart by a
 * key, such as the string resource of their label.
 */
object ClickUtils {
    private const val MIN_INTERVAL_MS = 500L
    private val lastClicks = HashMap<Int, Long>()

    @JvmStatic
    fun isFastDoubleClick(key: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        lastClicks[key] = now
        return last != null && now - last < MIN_INTERVAL_MS
    }
}
