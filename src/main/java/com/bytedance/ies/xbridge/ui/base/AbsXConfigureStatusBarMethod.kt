/*
 * Adapts the generic bridge call x.configureStatusBar to a typed API for subclasses. The outer
 * handle converts the raw map into XConfigureStatusBarMethodParamModel and stops if that
 * conversion fails. Otherwise it calls the abstract handle with an adapter callback that routes
 * the subclass's success or failure back to the caller's DalneLioMethod.Callback. Subclasses only
 * implement the typed handle and report through that callback.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XConfigureStatusBarMethodParamModel

abstract class AbsXConfigureStatusBarMethod : XCoreBridgeMethod() {

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val paramModel = XConfigureStatusBarMethodParamModel.convert(params)
        // A null model means convert rejected the map, so the call ends with code -3 and an input
        // message and the subclass is never invoked.
        if (null == paramModel) {
            onFailure(callback, -3, "Please check your input!")
            return
        }
        handle(paramModel = paramModel, callback = object : XConfigureStatusBarCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXConfigureStatusBarMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The result passes through XDefaultResultModel.convert before it reaches the base
                // class's onSuccess.
                this@AbsXConfigureStatusBarMethod.onSuccess(
                    callback,
                    XDefaultResultModel.convert(result),
                    msg
                )
            }

        }, type = type)
    }

    public abstract fun handle(
        paramModel: XConfigureStatusBarMethodParamModel,
        callback: XConfigureStatusBarCallback,
        type: DalneLioPlatformType
    )

    override val name: String
        get() {
            return "x.configureStatusBar"
        }

    override val access: DalneLioMethod.Access
        get() {
            return DalneLioMethod.Access.PRIVATE
        }

    override fun provideParamModel(): Class<out XBaseParamModel> {
        return XConfigureStatusBarMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    public interface XConfigureStatusBarCallback {
        /**
         * msg defaults to empty, so implementations may report just a result or just a code.
         */
        public fun onSuccess(result: XDefaultResultModel, msg: String = "")
        public fun onFailure(code: Int, msg: String = "")
    }
}
