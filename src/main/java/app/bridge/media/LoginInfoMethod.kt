/*
 * Answers "user.getLoginInfo" with the login time from IServiceLogin under the key
 * "login_in_timestamp", failing with code 0 when no Context is provided.
 */
package app.bridge.media

import android.content.Context
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.login.IServiceLogin

class LoginInfoMethod : XCoreBridgeMethod() {
    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        if (provideContext(Context::class.java) == null) {
            onFailure(callback, 0)
            return
        }
        // Any exception while fetching loginTime, including one thrown if the service lookup
        // yields null, is turned into failure code 0.
        try {
            val loginTime = ServiceManager.getService(IServiceLogin::class.java).loginTime
            onSuccess(
                callback, mapOf("login_in_timestamp" to loginTime),
            )
        } catch (e: Exception) {
            onFailure(callback, 0)
        }
    }

    override val name: String get() = "user.getLoginInfo"
}
