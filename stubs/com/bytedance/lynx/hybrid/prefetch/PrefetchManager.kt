// Stand-in for HybridKit's prefetch: keeps the registered configurations; no requests are prefetched.
package com.bytedance.lynx.hybrid.prefetch

import com.bytedance.lynx.hybrid.base.IPrefetchConfig

object PrefetchManager {
    val configs = mutableListOf<IPrefetchConfig>()

    @JvmStatic
    fun registerConfig(config: IPrefetchConfig) {
        configs.add(config)
    }
}
