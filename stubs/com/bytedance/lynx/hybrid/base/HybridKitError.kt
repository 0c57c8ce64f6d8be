// Stand-in for HybridKit's load error: the engine's code and reason, and the kit's own reason.
package com.bytedance.lynx.hybrid.base

class HybridKitError(var originCode: Int? = null, var originReason: String? = null, var errorReason: String? = null)
