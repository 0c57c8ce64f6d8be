// Stand-in for HybridKit's kit kinds, in the order its callers read them by (1 web, 2 Lynx).
package com.bytedance.lynx.hybrid.base

enum class HybridKitType { UNKNOWN, WEB, LYNX }
