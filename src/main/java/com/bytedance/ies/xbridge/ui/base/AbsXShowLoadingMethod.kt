/*
 * Adapts x.showLoading bridge calls to a typed handle that subclasses implement. The raw map
 * becomes XShowLoadingParamsModel and is handed on with an adapter callback. That callback
 * forwards failures unchanged and passes successes through XDefaultResultModel.convert to the
 * caller's DalneLioMethod.Callback.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XShowLoadingParamsModel

abstract class AbsXShowLoadingMethod :
    XCoreBridgeMethod() {

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        // No null check follows, so every call reaches the subclass; the typed handle's non-null
        // parameter means convert returns a non-null model.
        val paramModel = XShowLoadingParamsModel.convert(params)

        handle(paramModel, object : XShowLoadingCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXShowLoadingMethod.onFailure(
                    callback,
                    code,
                    msg
                )
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                this@AbsXShowLoadingMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }
        }, type)
    }

    public abstract fun handle(
        paramModel: XShowLoadingParamsModel,
        callback: AbsXShowLoadingMethod.XShowLoadingCallback,
        type: DalneLioPlatformType
    )


    override val name: String
        get() {
            return "x.showLoading"
        }

    override val access: DalneLioMethod.Access
        get() {
            // PRIVATE access matches configureStatusBar, whereas hideLoading uses PROTECT.
            return DalneLioMethod.Access.PRIVATE
        }

    /**
     * These providers expose the same model classes the handle path uses, with
     * XShowLoadingParamsModel in and XDefaultResultModel out.
     */
    override fun provideParamModel(): Class<out XBaseParamModel> {
        return XShowLoadingParamsModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    public interface XShowLoadingCallback {
        public fun onSuccess(result: XDefaultResultModel, msg: String = "")
        public fun onFailure(code: Int, msg: String = "")
    }
}
