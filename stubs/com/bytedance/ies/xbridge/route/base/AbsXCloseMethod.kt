// Stand-in for the XBridge (DalneLio) library: typed base of the close-page method.
package com.bytedance.ies.xbridge.route.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.route.model.XCloseMethodParamModel

abstract class AbsXCloseMethod : XCoreBridgeMethod() {
    interface XCloseCallback {
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String get() = "x.close"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        handle(XCloseMethodParamModel.convert(params), object : XCloseCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) =
                this@AbsXCloseMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)

            override fun onFailure(code: Int, msg: String) = this@AbsXCloseMethod.onFailure(callback, code, msg)
        }, type)
    }

    abstract fun handle(params: XCloseMethodParamModel, callback: XCloseCallback, type: DalneLioPlatformType)
}
