// Stand-in for HybridKit's kit init params: the kind of kit (web or Lynx) a container view was made for, the uri
// it loads and the global props handed to its page.
package com.bytedance.lynx.hybrid

import android.net.Uri
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

interface IKitInitParam {
    val type: HybridKitType
    var loadUri: Uri?
    var globalProps: Map<String, Any>?

    /** The schema the page was opened with. */
    var hybridSchemaParam: HybridSchemaParam?
}
