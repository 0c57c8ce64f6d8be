// Stand-in for the XBridge IDL registry: IDL method classes kept by platform and method name.
package com.bytedance.sdk.xbridge.registry.core

enum class XBridgePlatformType { NONE, ALL, WEB, LYNX, RN }

interface IDLXBridgeMethod {
    val name: String
}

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
