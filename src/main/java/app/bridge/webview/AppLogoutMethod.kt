/*
 * Exposes a protected "app.logout" bridge call to web pages. It forwards the application context
 * and the optional "scene" string to HandleHolder's logout2, then reports success with an empty
 * map.
 */
package app.bridge.webview

import app.media.helpers.HandleHolder
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.mpaas.app.LaunchApplication

class AppLogoutMethod : XCoreBridgeMethod() {
    override val name= "app.logout"

    override val access = DalneLioMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        HandleHolder.impl.logout2(
            LaunchApplication.sApplication,
            params.getString("scene")
        )
        // The reply carries no data and does not depend on anything logout2 returns.
        onSuccess(callback, LinkedHashMap<String, Any>())
    }
}
