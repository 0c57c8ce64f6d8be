/*
 * Exposes x.login over the bridge. The raw map is converted to an XLoginMethodParamModel, and the
 * abstract handle is called only when that yields a non-null model. It receives a callback whose
 * success branch converts the result model to a map and whose failure branch passes the code and
 * message through. A null parameter model makes the bridge callback fail at once with code -3, so
 * the subclass never sees the call.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XLoginMethodParamModel
import com.bytedance.ies.xbridge.account.model.XLoginMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

abstract class AbsXLoginMethod : XCoreBridgeMethod() {
    interface XLoginCallback {
        fun onSuccess(model: XLoginMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val access = DalneLioMethod.Access.PROTECT

    override val name = "x.login"

    override fun provideParamModel(): Class<out XLoginMethodParamModel> {
        return XLoginMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<out XLoginMethodResultModel> {
        return XLoginMethodResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        // apply returns its receiver, so the elvis branch below runs only when convert itself
        // returned null, never because of anything handle does.
        XLoginMethodParamModel.convert(params)?.apply {
            handle(this, object : XLoginCallback {
                override fun onSuccess(model: XLoginMethodResultModel, msg: String) {
                    val resultMap = XLoginMethodResultModel.convert(model)
                    // A null map gives failure -5, and msg from the subclass is not passed on in
                    // that case.
                    if (resultMap == null) {
                        // the result model could not be converted to a map
                        this@AbsXLoginMethod.onFailure(callback, -5)
                    } else {
                        this@AbsXLoginMethod.onSuccess(callback, resultMap, msg)
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    this@AbsXLoginMethod.onFailure(callback, code, msg)
                }

            }, type)
        } ?: onFailure(callback, -3)
    }

    abstract fun handle(params: XLoginMethodParamModel, callback: XLoginCallback, type: DalneLioPlatformType)
}
