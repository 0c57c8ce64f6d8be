// Stand-in for HybridKit's shared state: the host's HybridConfig, which the stand-in web kit views apply.
package com.bytedance.hybrid.common

import android.app.Application
import com.bytedance.lynx.hybrid.HybridConfig

object HybridCommon {
    @JvmStatic
    var hybridConfig: HybridConfig? = null
        private set

    @JvmStatic
    fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
        this.hybridConfig = hybridConfig
    }
}
