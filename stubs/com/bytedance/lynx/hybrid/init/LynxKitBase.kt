// Stand-in for HybridKit's Lynx base: holds the context that HybridKit.init was given.
package com.bytedance.lynx.hybrid.init

import android.content.Context

object LynxKitBase {
    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    fun getContext(): Context? = appContext
}
