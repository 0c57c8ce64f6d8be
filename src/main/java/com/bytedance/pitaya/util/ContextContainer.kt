package com.bytedance.pitaya.util

import android.content.Context

/**
 * The application context Pitaya's features read; null until the host is set up.
 */
object ContextContainer {
    @Volatile
    var context: Context? = null
}
