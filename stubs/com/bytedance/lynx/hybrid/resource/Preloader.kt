// Stand-in for HybridKit's template preloader: no templates are fetched here; a preload only marks its container's
// context as having triggered one.
package com.bytedance.lynx.hybrid.resource

import com.bytedance.lynx.hybrid.param.HybridContext

object Preloader {
    @JvmStatic
    fun preloadTemplate(url: String, hybridContext: HybridContext, callback: Any?, sessionGroup: Int) {
        hybridContext.resourcePreloadTriggered = true
    }
}
