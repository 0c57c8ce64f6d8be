/*
 * Answers the bridge call x.canIUse with a single isAvailable flag, wrapped in a JsbSuccess result
 * and passed to handleJsbResult.
 */
package app.bridge.webview

import android.text.TextUtils
import app.bridge.callback.JsbResult
import app.bridge.method.AbstractJsbMethod
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString

/**
 * 判断当前容器是否支持某个 api
 */
class CanIUseMethod : AbstractJsbMethod() {

    private val methodName = "x.canIUse"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val method = params.optString("method")
        // Only the presence of a method name is checked. Any non-empty name, known or not, gives
        // true, and a missing or empty one gives false.
        val isAvailable = !TextUtils.isEmpty(method)
        handleJsbResult(callback, JsbResult.JsbSuccess(mapOf("isAvailable" to isAvailable)))
    }

    override val name: String get() = methodName
}
