// Stand-in for the XBridge IDL registry: IDL method classes kept by platform and method name; a method answers a
// parameter map through its callback.
package com.bytedance.sdk.xbridge.registry.core

enum class XBridgePlatformType { NONE, ALL, WEB, LYNX, RN }

interface IDLXBridgeMethod {
    val name: String

    fun realHandle(params: Map<String, Any?>, callback: Callback, type: XBridgePlatformType)

    fun interface Callback {
        fun invoke(data: Map<String, Any?>)
    }
}

/** What a bridge call runs in (its page and view). */
interface IBDXBridgeContext

object XBridge {
    private val methods = mutableMapOf<XBridgePlatformType, MutableMap<String, Class<out IDLXBridgeMethod>>>()

    @JvmStatic
    @JvmOverloads
    fun registerIDLMethod(clazz: Class<out IDLXBridgeMethod>, type: XBridgePlatformType = XBridgePlatformType.ALL) {
        val name = clazz.newInstance().name
        synchronized(methods) { methods.getOrPut(type) { mutableMapOf() }[name] = clazz }
    }

    /** The methods of this platform together with those registered for all platforms. */
    @JvmStatic
    fun getIDLMethodList(type: XBridgePlatformType): Map<String, Class<out IDLXBridgeMethod>>? = synchronized(methods) {
        val all = methods[XBridgePlatformType.ALL].orEmpty() + methods[type].orEmpty()
        all.ifEmpty { null }
    }
}
