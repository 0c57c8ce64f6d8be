/*
 * Serves the protected bridge call app.getAppInfo. It reads the app info object from
 * HandleHolder.impl, copies its entries into a plain map and reports that map to the caller as a
 * success.
 */
package app.bridge.webview

import app.media.helpers.HandleHolder
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class AppInfoMethod : XCoreBridgeMethod() {

    private val methodName = "app.getAppInfo"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val appInfo = HandleHolder.impl.appInfo
        val map: MutableMap<String, Any?> = mutableMapOf()
        // Each key is read back with get, so the map holds the values the source has at the moment
        // of the call.
        appInfo.keys().forEach { map[it] = appInfo.get(it) }
        onSuccess(callback, map)
    }

    override val name: String get() = methodName

    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PROTECT
}
