/*
 * Bridge method that asks the IDouyinSDK service for an access token and reports it back to the
 * page. It resolves an Activity from the provided context, passes the page's scope and
 * tokenInvalid flag to getAccessToken, and answers from the DouyinAuthCallback instead of
 * returning a value.
 */
package app.bridge.media

import android.content.Context
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.douyin.DouyinAuthCallback
import com.bytedance.picovr.apilayer.douyin.IDouyinSDK

class GetDouyinAuthMethod : XCoreBridgeMethod() {
    override val name: String get() = MethodName

    override fun handle(
        xReadableMap: XReadableMap,
        callback: DalneLioMethod.Callback,
        platformType: DalneLioPlatformType
    ) {
        val context = provideContext(Context::class.java)
        // A missing context or activity ends the call with failure code 0 before the service is
        // looked up.
        if (context == null) {
            onFailure(callback, 0)
            return
        }
        val activity = DalneLioMethodHelper.getActivity(context)
        if (activity == null) {
            onFailure(callback, 0, "activity is null")
            return
        }
        // Exceptions thrown while looking up the service, reading params or calling getAccessToken
        // become a failure with code 0 and no message.
        try {
            val douyinService =
                ServiceManager.getService(IDouyinSDK::class.java)
            val tokenInvalid =
                xReadableMap.getBoolean("tokenInvalid")
            douyinService.getAccessToken(
                activity,
                xReadableMap.getString("scope"),
                tokenInvalid,
                object : DouyinAuthCallback {
                    override fun onAuthResult(
                        errorCode: Int,
                        token: String,
                        openId: String
                    ) {
                        // A non-zero errorCode is still sent through onSuccess, so the page must
                        // check for code. For example, errorCode 5 yields {"code":5}, while zero
                        // yields {token, openId}.
                        if (errorCode != 0) {
                            val param = mutableMapOf<String, Any>().apply {
                                put("code", errorCode)
                            }
                            onSuccess(callback, param)
                        } else {
                            val param = mutableMapOf<String, Any>().apply {
                                put("token", token)
                                put("openId", openId)
                            }
                            onSuccess(callback, param)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            onFailure(callback, 0)
        }
    }

    companion object {
        const val MethodName = "app.getDouyinAuth"
    }
}
