// Stand-in for the hybrid kit's Lynx parameters: the page uri and a hook that customises the view builder, and the
// options the Lynx builder is set up from.
package com.bytedance.lynx.hybrid

import android.net.Uri
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.lynx.tasm.LynxViewBuilder

open class LynxKitInitParams(
    var lynxGroup: Any? = null,
    var templateArray: ByteArray? = null,
    var templateBundle: Any? = null,
    var initData: Any? = null,
    var lynxBehaviors: List<Any>? = null,
    override var loadUri: Uri?
) : IKitInitParam {
    var customInit: ((LynxViewBuilder) -> Unit)? = null
    override val type = HybridKitType.LYNX
    override var globalProps: Map<String, Any>? = null
    override var hybridSchemaParam: HybridSchemaParam? = null
    var vaid: String? = null
    var bid: String? = null
    var lynxWidth: Int? = null
    var lynxHeight: Int? = null
    /** Measure specs used as they are; -1 when not set. */
    var presetWidthSpec: Int? = -1
    var presetHeightSpec: Int? = -1
    var asyncLayoutParam: LynxAsyncLayoutParam? = null
    var fontScale: Float? = null
    var dynamicComponentFetcher: Any? = null
    var createViewAsync = false
    /** Tells the page the screen's portrait size even in landscape. */
    var landscapeScreenSizeAsPortrait = false
    var cacheScreenSize = false
    var kitBridgeService: IKitBridgeService? = null
    var lynxModules: Map<String, LynxModuleConfig>? = null
    var enablePendingJsTask = false
    var enableJSRuntime = true
    var enableCodeCache = false
    var enablePreCodeCache = false
}

/** A native module a Lynx view gets: its class and the value it is created with. */
class LynxModuleConfig(val clz: Class<*>, val moduleParams: Any? = null)
