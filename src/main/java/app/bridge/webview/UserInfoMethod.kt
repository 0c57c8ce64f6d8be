/*
 * Handles app.getUserInfo by filling a map from the host user dependency and returning it as a
 * success. The dependency comes from the context's XBaseRuntime, falling back to the shared
 * XBaseRuntime.INSTANCE. If neither provides one, the empty map is still returned as a success.
 */
package app.bridge.webview

import android.text.TextUtils
import app.bootstrap.UserSession
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class UserInfoMethod : XCoreBridgeMethod() {

    private val methodName = "app.getUserInfo"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val userInfo: MutableMap<String, Any?> = mutableMapOf()
        val xBaseRuntime = provideContext(XBaseRuntime::class.java)

        (xBaseRuntime?.hostUserDepend ?: XBaseRuntime.INSTANCE?.hostUserDepend)?.run {
            // Missing string fields are replaced with empty strings, so each text key always
            // carries a string.
            userInfo["bind_phone"] = boundPhone.orEmpty()

            val session = UserSession.SingletonHolder.instance
            // The openid is cached in UserSession. When the cache is null or empty, it is filled
            // from the login service's openId, and later calls reuse the stored value.
            if (TextUtils.isEmpty(session.cachedUserData)) {
                session.cachedUserData = session.loginService.openId
            }
            userInfo["openid"] = session.cachedUserData.orEmpty()
            userInfo["sec_user_id"] = secUid.orEmpty()
            userInfo["unique_id"] = uniqueID.orEmpty()
            userInfo["user_id"] = userId.orEmpty()
            userInfo["avatar_url"] = avatarURL.orEmpty()
            userInfo["is_login"] = hasLogin()
            userInfo["nickname"] = nickname.orEmpty()
            // The success key is set only inside this block, so it is present only when a user
            // dependency was found.
            userInfo["success"] = true
        }
        onSuccess(callback, userInfo)
    }

    override val name: String get() = methodName

    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PROTECT
}
