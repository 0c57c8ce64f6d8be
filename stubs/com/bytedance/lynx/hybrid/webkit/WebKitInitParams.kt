// Stand-in for HybridKit's web kit params: the uri a web container loads and the schema it came from.
package com.bytedance.lynx.hybrid.webkit

import android.net.Uri
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

open class WebKitInitParams(override var loadUri: Uri? = null) : IKitInitParam {
    override val type = HybridKitType.WEB
    override var globalProps: Map<String, Any>? = null
    var hybridSchemaParams: HybridSchemaParam? = null
    override var hybridSchemaParam by this::hybridSchemaParams
}
