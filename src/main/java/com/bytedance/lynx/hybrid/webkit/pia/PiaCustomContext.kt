package com.bytedance.lynx.hybrid.webkit.pia

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams

/**
 * The context PIA hands back to the factories: the container's context (none for a warmup
 * without a container) and the page's init params.
 */
class PiaCustomContext(val hybridContext: HybridContext?, val initParams: WebKitInitParams?)
