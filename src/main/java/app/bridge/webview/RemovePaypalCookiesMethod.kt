/*
 * Handles "app.removePaypalCookies": asks CookieUtils to remove the cookies for the single domain
 * "paypal.com", then replies with an empty success map.
 */
package app.bridge.webview

import app.permission.CookieUtils
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class RemovePaypalCookiesMethod : XCoreBridgeMethod() {
    /**
     * No access level is overridden here, so the base class default applies.
     */
    override val name: String
        get() = "app.removePaypalCookies"

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        CookieUtils.removeCookies(arrayListOf("paypal.com"))
        onSuccess(callback, LinkedHashMap<String, Any>())
    }
}
