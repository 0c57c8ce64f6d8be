// Stand-in for HybridKit's prefetch bridge method: answers that no prefetched result is held.
package com.bytedance.lynx.hybrid.prefetch.bridge

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType

open class GetPrefetchResultMethodIDL : IDLXBridgeMethod {
    override val name: String = "__prefetch"

    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        callback.invoke(mapOf("code" to 0, "msg" to "no prefetch result"))
    }
}
