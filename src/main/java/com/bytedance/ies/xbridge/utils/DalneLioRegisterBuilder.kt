/*
 * Builds an DalneLioRegister that holds a lazy provider for every method class DalneLio lists under
 * a platform and namespace. Each provider creates its method only when asked, so building the
 * register instantiates nothing.
 */
package com.bytedance.ies.xbridge.utils

import com.bytedance.ies.xbridge.DalneLio
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioMethodProvider
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.DalneLioRegister
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

object DalneLioRegisterBuilder {
    @JvmStatic
    fun build(
        factory: XContextProviderFactory?,
        platform: DalneLioPlatformType,
        namespace: String = "DEFAULT"
    ): DalneLioRegister {
        val layout: DalneLioRegister = DalneLioRegister()
        // Iterate over a snapshot of the registered methods
        DalneLio.getMethodList(platform, namespace)?.toMap()?.forEach { entry ->
            val bridgeMethodProvider = object : DalneLioMethodProvider {
                override fun provideMethod(): DalneLioMethod {
                    // Each provideMethod call makes a new instance through the class's no-argument
                    // constructor and hands it the factory passed to build, which may be null.
                    val method = (entry.value as Class<*>).newInstance() as DalneLioMethod
                    method.setProviderFactory(factory)
                    return method
                }
            }
            // Each entry's key becomes the name the method is registered under.
            layout.registerMethod(entry.key as String, bridgeMethodProvider)
        }
        return layout
    }
}
