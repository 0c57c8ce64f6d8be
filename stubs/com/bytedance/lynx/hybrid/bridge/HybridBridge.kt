// Stand-in for HybridKit's bridge of one container: registered methods by name, calls dispatched to them.
package com.bytedance.lynx.hybrid.bridge

import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeMethodCallback

open class HybridBridge {
    private val bridges = LinkedHashMap<String, BridgeInfo>()

    fun registerBridge(info: BridgeInfo) {
        synchronized(bridges) { bridges[info.bridgeName] = info }
    }

    fun names(): Set<String> = synchronized(bridges) { bridges.keys.toSet() }

    /** Runs the method registered under the name; an unknown name answers -2. */
    fun call(bridgeName: String, params: String, callback: IBridgeMethodCallback) {
        val handler = synchronized(bridges) { bridges[bridgeName]?.handler }
        if (handler == null) {
            callback.onBridgeResult(-2, "bridge not found: $bridgeName", null)
            return
        }
        handler.handle(bridgeName, params, callback)
    }

    fun release() {
        synchronized(bridges) {
            bridges.values.forEach { it.handler?.onRelease() }
            bridges.clear()
        }
    }
}
