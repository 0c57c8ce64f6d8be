/*
 * Adapts x.hideLoading bridge calls to a typed handle that subclasses implement. The raw map is
 * converted to XHideLoadingParamsModel and passed on together with an adapter callback. That
 * callback forwards success and failure to the caller's DalneLioMethod.Callback, and a success
 * result first goes through XDefaultResultModel.convert.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XHideLoadingParamsModel

abstract class AbsXHideLoadingMethod :
    XCoreBridgeMethod() {

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        // The converted model goes straight to the typed handle with no null check, so this layer
        // never rejects input and any validation is left to the subclass.
        val paramModel = XHideLoadingParamsModel.convert(params)

        handle(paramModel, object : XHideLoadingCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXHideLoadingMethod.onFailure(
                    callback,
                    code,
                    msg
                )
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                this@AbsXHideLoadingMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }
        }, type)
    }

    public abstract fun handle(
        paramModel: XHideLoadingParamsModel,
        callback: AbsXHideLoadingMethod.XHideLoadingCallback,
        type: DalneLioPlatformType
    )


    override val name: String
        get() {
            return "x.hideLoading"
        }

    override val access: DalneLioMethod.Access
        get() {
            // This method declares PROTECT access, while configureStatusBar and showLoading return
            // PRIVATE.
            return DalneLioMethod.Access.PROTECT
        }

    override fun provideParamModel(): Class<out XBaseParamModel> {
        return XHideLoadingParamsModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    public interface XHideLoadingCallback {
        public fun onSuccess(result: XDefaultResultModel, msg: String = "")
        public fun onFailure(code: Int, msg: String = "")
    }
}
