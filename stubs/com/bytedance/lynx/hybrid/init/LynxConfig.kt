// Stand-in for HybridKit's Lynx config part: the host's Lynx settings (none are read here).
package com.bytedance.lynx.hybrid.init

import com.bytedance.lynx.hybrid.base.ILynxConfig

open class LynxConfig : ILynxConfig
