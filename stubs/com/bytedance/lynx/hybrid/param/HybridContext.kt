// Stand-in for HybridKit's per-container context: id, event listener, init params, the page's app and business
// ids and the container's dependencies by type.
package com.bytedance.lynx.hybrid.param

import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.base.IKitView
import java.util.UUID

open class HybridContext {
    var containerId: String = UUID.randomUUID().toString()
    var sendEventListener: ((IKitView, String, Any?) -> Unit)? = null
    var hybridParams: IKitInitParam? = null
    var vaid: String? = null
    var bid: String? = null
    /** The page's template resource data (as text); no template resources are fetched here, so it stays empty. */
    var templateResData: String = ""
    /** Whether the container was preloaded, and whether its template preload has been started. */
    var usePreload = false
    var resourcePreloadTriggered = false
    /** The business id the container's kit services are looked up by. */
    val bidFrom: String? get() = bid
    private val dependencies = mutableMapOf<Class<*>, Any?>()

    fun <T> putDependency(clazz: Class<T>, value: T?) {
        dependencies[clazz] = value
    }

    fun tryResetTemplateResData(time: Long) {
        templateResData = ""
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getDependency(clazz: Class<T>): T? = dependencies[clazz] as T?
}
