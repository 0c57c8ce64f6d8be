// Stand-in for the XBridge (DalneLio) library: the contract of one bridge method.
package com.bytedance.ies.xbridge

import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

interface DalneLioMethod {
    enum class Access { PUBLIC, PROTECT, PRIVATE, SECURE }

    interface Callback {
        fun invoke(data: Map<String, @JvmSuppressWildcards Any>)
    }

    interface JsEventDelegate {
        fun sendJsEvent(eventName: String, params: XReadableMap?)
    }

    val name: String

    val access: Access

    fun setProviderFactory(contextProviderFactory: XContextProviderFactory?)

    fun handle(params: XReadableMap, callback: Callback, type: DalneLioPlatformType)

    fun release()
}
