// Stand-in for the JS bridge SDK's generated index types: bridge names by module class, and each bridge's
// method, access, thread and parameters.
package com.bytedance.sdk.bridge

import java.lang.reflect.Method

interface IBridgeIndex {
    fun getSubscriberClassMap(map: MutableMap<String, Class<*>>)

    fun getSubscriberInfoMap(map: MutableMap<Class<*>, SubscriberInfo>, bridgeName: String)
}

/** kind 0 is a named page parameter, 1 the bridge context. */
class BridgeParamInfo @JvmOverloads constructor(
    val kind: Int,
    val type: Class<*>? = null,
    val name: String? = null,
    val defaultValue: Any? = null,
    val required: Boolean = false
)

class BridgeMethodInfo(
    val method: Method,
    val bridgeName: String,
    val access: String,
    val thread: String,
    val params: Array<BridgeParamInfo>
)

class SubscriberInfo {
    private val methods = mutableMapOf<String, BridgeMethodInfo>()

    fun putMethodInfo(bridgeName: String, info: BridgeMethodInfo) {
        methods[bridgeName] = info
    }

    fun getMethodInfo(bridgeName: String): BridgeMethodInfo? = methods[bridgeName]
}
