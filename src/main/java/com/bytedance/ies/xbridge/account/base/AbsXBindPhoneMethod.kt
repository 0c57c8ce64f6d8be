/*
 * Exposes the bridge call x.bindPhone by converting the incoming raw map into an
 * XDefaultParamModel and handing it, with a typed XBindPhoneCallback, to the abstract handle that
 * a subclass implements. The subclass answers through that callback. Its success path turns the
 * result model back into a map before replying to the bridge callback, so that conversion runs on
 * every success.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XBindPhoneMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel

abstract class AbsXBindPhoneMethod : XCoreBridgeMethod() {
    /**
     * Callback the subclass must invoke to finish the call; callers may leave out msg and get an
     * empty string.
     */
    interface XBindPhoneCallback {
        fun onSuccess(model: XBindPhoneMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    /**
     * The PROTECT level here differs from the PRIVATE level that x.getUserInfo and x.logout
     * declare.
     */
    override val access = DalneLioMethod.Access.PROTECT

    override val name = "x.bindPhone"

    override fun provideParamModel(): Class<out XDefaultParamModel> {
        return XDefaultParamModel::class.java
    }

    override fun provideResultModel(): Class<out XBindPhoneMethodResultModel> {
        return XBindPhoneMethodResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        handle(XDefaultParamModel.convert(params), object : XBindPhoneCallback {
            override fun onSuccess(model: XBindPhoneMethodResultModel, msg: String) {
                val resultMap = XBindPhoneMethodResultModel.convert(model)
                if (resultMap == null) {
                    // the result model could not be converted to a map
                    this@AbsXBindPhoneMethod.onFailure(callback, -5)
                } else {
                    this@AbsXBindPhoneMethod.onSuccess(callback, resultMap, msg)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // The failure code and message from the subclass reach the bridge callback
                // unchanged.
                this@AbsXBindPhoneMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    abstract fun handle(params: XDefaultParamModel, callback: XBindPhoneCallback, type: DalneLioPlatformType)
}
