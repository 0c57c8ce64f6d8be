// Stand-in for HybridKit's Lynx kit: there is no Lynx engine to start; init keeps the config, and the kit is ready once
// it has one.
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.init.LynxConfig

object LynxKit {
    @Volatile
    private var config: LynxConfig? = null

    @JvmStatic
    fun init(config: LynxConfig) {
        this.config = config
    }

    @JvmStatic
    fun ready(): Boolean = config != null
}
