// Stand-in for the JS bridge SDK's generated indexes of its own modules (auth, base H5, JS bridge, hybrid core),
// which are not in the app: each lists no bridge names.
package com.bytedance.sdk.bridge

open class EmptyBridgeIndex : IBridgeIndex {
    override fun getSubscriberClassMap(map: MutableMap<String, Class<*>>) {}

    override fun getSubscriberInfoMap(map: MutableMap<Class<*>, SubscriberInfo>, bridgeName: String) {}
}

class BridgeIndex_daed165571b1a12ece05ca835d048944_authjs_bridge : EmptyBridgeIndex()

class BridgeIndex_base_h5 : EmptyBridgeIndex()

class BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge : EmptyBridgeIndex()

class BridgeIndex_business_hybird_core : EmptyBridgeIndex()
