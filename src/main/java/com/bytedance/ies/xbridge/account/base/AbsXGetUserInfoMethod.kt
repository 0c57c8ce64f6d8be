/*
 * Exposes x.getUserInfo over the bridge by turning the incoming map into an XDefaultParamModel and
 * delegating to the abstract handle that a subclass supplies. Replies travel back through an
 * anonymous XGetUserInfoCallback. On success it converts the user-info result model into a map and
 * forwards it with the message to the bridge callback. On failure it forwards the code and message
 * as given. The subclass never receives the bridge callback itself: it is captured by the wrapper,
 * so results reach the bridge only through that wrapper, even if the subclass answers later.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XGetUserInfoMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel

abstract class AbsXGetUserInfoMethod : XCoreBridgeMethod() {
    interface XGetUserInfoCallback {
        fun onSuccess(model: XGetUserInfoMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name = "x.getUserInfo"

    override val access = DalneLioMethod.Access.PRIVATE

    override fun provideParamModel(): Class<out XDefaultParamModel> {
        return XDefaultParamModel::class.java
    }

    override fun provideResultModel(): Class<out XGetUserInfoMethodResultModel> {
        return XGetUserInfoMethodResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        handle(XDefaultParamModel.convert(params),
                object : XGetUserInfoCallback {
                    override fun onSuccess(model: XGetUserInfoMethodResultModel, msg: String) {
                        // If the conversion gives a null map, the call ends as failure -5 and the
                        // subclass's message is dropped.
                        val resultMap = XGetUserInfoMethodResultModel.convert(model)
                        if (resultMap == null) {
                            // the result model could not be converted to a map
                            this@AbsXGetUserInfoMethod.onFailure(callback, -5)
                        } else {
                            this@AbsXGetUserInfoMethod.onSuccess(callback, resultMap, msg)
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        this@AbsXGetUserInfoMethod.onFailure(callback, code, msg)
                    }

                },
                type)
    }

    abstract fun handle(params: XDefaultParamModel, callback: XGetUserInfoCallback, type: DalneLioPlatformType)
}
