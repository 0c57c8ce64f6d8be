// Stand-in for the XBridge (DalneLio) library: navi.close's parameters (the container to close, or the page's own).
package com.bytedance.ies.xbridge.route.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optBoolean
import com.bytedance.ies.xbridge.optString

class XCloseMethodParamModel : XBaseParamModel() {
    var containerID: String? = null
    var animated: Boolean = false

    override fun provideParamList(): List<String> = listOf("containerID", "animated")

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap) = XCloseMethodParamModel().apply {
            containerID = params.optString("containerID").ifEmpty { null }
            animated = params.optBoolean("animated")
        }
    }
}
