// Stand-in for HybridKit's kit init params: the kind of kit (web or Lynx) a container view was made for.
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.base.HybridKitType

interface IKitInitParam {
    val type: HybridKitType
}
