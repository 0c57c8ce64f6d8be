// Stand-in for the hybrid kit's Lynx parameters: the page uri and a hook that customises the view builder.
package com.bytedance.lynx.hybrid

import android.net.Uri
import com.lynx.tasm.LynxViewBuilder

open class LynxKitInitParams(
    var lynxGroup: Any? = null,
    var templateArray: ByteArray? = null,
    var templateBundle: Any? = null,
    var initData: Any? = null,
    var lynxBehaviors: List<Any>? = null,
    var loadUri: Uri?
) {
    var customInit: ((LynxViewBuilder) -> Unit)? = null
}
