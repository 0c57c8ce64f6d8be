/*
 * Exposes x.logout over the bridge. The raw map becomes an XLogoutMethodParamModel, which goes
 * with a wrapping XLogoutCallback to the abstract handle that a subclass implements. On success
 * the wrapper converts the result model to a map and forwards it with the message. On failure it
 * forwards the code and message unchanged.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XLogoutMethodParamModel
import com.bytedance.ies.xbridge.account.model.XLogoutMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

abstract class AbsXLogoutMethod : XCoreBridgeMethod() {
    interface XLogoutCallback {
        fun onSuccess(model: XLogoutMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val access = DalneLioMethod.Access.PRIVATE

    override val name = "x.logout"

    override fun provideParamModel(): Class<out XLogoutMethodParamModel> {
        return XLogoutMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<out XLogoutMethodResultModel> {
        return XLogoutMethodResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        // The converted model is passed on directly; this method has no branch that reports -3 the
        // way x.login does.
        handle(
            XLogoutMethodParamModel.convert(params),
            object : XLogoutCallback {
                override fun onSuccess(model: XLogoutMethodResultModel, msg: String) {
                    val resultMap = XLogoutMethodResultModel.convert(model)
                    // On a null map the bridge sees failure -5, and the subclass's message is not
                    // forwarded.
                    if (resultMap == null) {
                        // the result model could not be converted to a map
                        this@AbsXLogoutMethod.onFailure(callback, -5)
                    } else {
                        this@AbsXLogoutMethod.onSuccess(callback, resultMap, msg)
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    this@AbsXLogoutMethod.onFailure(callback, code, msg)
                }

            }, type)
    }

    abstract fun handle(params: XLogoutMethodParamModel, callback: XLogoutCallback, type: DalneLioPlatformType)
}
