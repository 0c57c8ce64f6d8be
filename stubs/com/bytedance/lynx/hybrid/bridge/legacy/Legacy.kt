// Stand-in for HybridKit's bridge entries: a name, its handler and the result callback.
package com.bytedance.lynx.hybrid.bridge.legacy

import org.json.JSONObject

interface IBridgeMethodCallback {
    fun onBridgeResult(code: Int, msg: String, data: JSONObject?)
}

abstract class IBridgeHandler {
    abstract fun handle(bridgeName: String, params: String, callback: IBridgeMethodCallback)
    abstract fun onRelease()
}

class BridgeInfo {
    var bridgeName: String = ""
    var handler: IBridgeHandler? = null
}
