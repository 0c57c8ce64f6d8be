// Stand-in for the XBridge (DalneLio) library: typed base of the copy-to-clipboard method and its parameters.
package com.bytedance.ies.xbridge.secure.pasteboard.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.optString

class XCopyMethodParamModel : XBaseParamModel() {
    var content: String = ""

    override fun provideParamList(): List<String> = listOf("content")
}

abstract class AbsXCopyMethod : XCoreBridgeMethod() {
    interface XCopyCallback {
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String get() = "x.copy"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val model = XCopyMethodParamModel().apply { content = params.optString("content") }
        handle(model, object : XCopyCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) =
                this@AbsXCopyMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)

            override fun onFailure(code: Int, msg: String) = this@AbsXCopyMethod.onFailure(callback, code, msg)
        }, type)
    }

    abstract fun handle(params: XCopyMethodParamModel, callback: XCopyCallback, type: DalneLioPlatformType)
}
