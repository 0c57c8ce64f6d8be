/*
 * Adapts x.showActionSheet bridge calls to a typed handle. Input is converted to
 * XShowActionSheetParamModel and output to XShowActionSheetResultModel, and either conversion can
 * fail. A bad request ends before the subclass runs, while a bad result turns a reported success
 * into a failure.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.ui.model.XShowActionSheetParamModel
import com.bytedance.ies.xbridge.ui.model.XShowActionSheetResultModel

abstract class AbsXShowActionSheetMethod : XCoreBridgeMethod() {

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val paramModel = XShowActionSheetParamModel.convert(params)
        if (null == paramModel) {
            // When the parameter map cannot be converted, the call fails with code -3 and no
            // explicit message.
            onFailure(callback, -3)
            return
        }
        handle(paramModel, object : AbsXShowActionSheetMethod.XShowActionSheetCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXShowActionSheetMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XShowActionSheetResultModel, msg: String) {
                val resultModel = XShowActionSheetResultModel.convert(result)
                // The subclass's result is converted again, and if that yields null the caller
                // receives code -5 instead of a success, so a result that cannot be converted
                // never reaches the caller as success.
                if (null == resultModel) {
                    this@AbsXShowActionSheetMethod.onFailure(callback, -5)
                } else {
                    this@AbsXShowActionSheetMethod.onSuccess(
                        callback,
                        resultModel,
                        msg
                    )
                }
            }
        }, type)

    }

    public abstract fun handle(
        paramModel: XShowActionSheetParamModel,
        callback: XShowActionSheetCallback,
        type: DalneLioPlatformType
    )


    override val name: String
        get() {
            return "x.showActionSheet"
        }

    override val access: DalneLioMethod.Access
        get() {
            return DalneLioMethod.Access.PROTECT
        }

    public interface XShowActionSheetCallback {
        public fun onSuccess(result: XShowActionSheetResultModel, msg: String = "")
        public fun onFailure(code: Int, msg: String = "")
    }
}
