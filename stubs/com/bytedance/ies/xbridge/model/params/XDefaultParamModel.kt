// Stand-in for the XBridge (DalneLio) library: the parameters of a method that reads none.
package com.bytedance.ies.xbridge.model.params

open class XDefaultParamModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: com.bytedance.ies.xbridge.XReadableMap): XDefaultParamModel = XDefaultParamModel()
    }
}
