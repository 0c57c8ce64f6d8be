// Stand-in for HybridKit's prefetch worker environment: holds the application context.
package com.bytedance.lynx.hybrid.prefetch.worker

import android.content.Context

object WorkerEnv {
    var applicationContext: Context? = null
        private set

    @JvmStatic
    fun setApplicationContext(context: Context) {
        applicationContext = context.applicationContext ?: context
    }
}
