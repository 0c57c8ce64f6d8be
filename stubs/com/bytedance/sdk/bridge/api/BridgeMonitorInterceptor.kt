// Stand-in for the JS bridge SDK: observer of bridge calls.
package com.bytedance.sdk.bridge.api

import org.json.JSONObject

interface BridgeMonitorInterceptor {
    fun onBridgeCall(bridgeName: String, result: JSONObject?) {}
}
