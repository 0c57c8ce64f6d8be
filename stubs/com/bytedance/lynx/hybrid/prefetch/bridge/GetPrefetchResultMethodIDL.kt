// Stand-in for HybridKit's prefetch bridge method: answers that no prefetched result is held.
package com.bytedance.lynx.hybrid.prefetch.bridge

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod

open class GetPrefetchResultMethodIDL : IDLXBridgeMethod {
    override val name: String = "__prefetch"
}
