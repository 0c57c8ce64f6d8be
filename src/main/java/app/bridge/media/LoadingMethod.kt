/*
 * Implements the protected "view.loading" bridge call, choosing between two loading indicators by
 * "style". The "pull" style makes the page's JsbHost visible, found through an activity that is a
 * ServiceLocator. Every other style shows or hides the global loading from GlobalUIManager
 * according to "show". Each path ends with an empty success map except when no JsbHost is
 * available.
 */
package app.bridge.media

import android.content.Context
import app.bridge.api.JsbHost
import app.bridge.api.ServiceLocator
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import java.util.LinkedHashMap

class LoadingMethod : XCoreBridgeMethod() {
    private val methodName = "view.loading"

    private val methodAccess = DalneLioMethod.Access.PROTECT

    override val name: String get() = methodName

    override val access: DalneLioMethod.Access get() = methodAccess

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val show = params.getBoolean("show")
        var style = params.getString("style")
        val text = params.getString("text")
        // "pull" ignores show and text and only ever calls setVisible(true); the host is looked up
        // only when the activity implements ServiceLocator.
        if (style == "pull") {
            val jsbHost = provideContext(Context::class.java)
                ?.let { powerContext ->
                    val activity = DalneLioMethodHelper.getActivity(powerContext)
                    if (activity is ServiceLocator) {
                        activity.getService(JsbHost::class.java)
                    } else {
                        null
                    }
                }
            if (jsbHost == null) {
                onFailure(callback, 0, "not provide IContainerBridge")
                return
            }
            jsbHost.setVisible(true)
        } else {
            Logger.d("JSB", "viewLoading() called with: show = $show, style = $style, text = $text")
            if (show) {
                // a missing or empty style falls back to the default loading
                if (style.isNullOrEmpty()) {
                    style = "default"
                }
                // Only "default" and "toast" show anything; a style such as "spinner" with show
                // true displays nothing yet still reports success.
                if (style == "default") {
                    GlobalUIManager.showLoading(Loading.Style.Default)
                } else if (style == "toast") {
                    GlobalUIManager.showLoading(Loading.Style.Toast, text)
                }
            } else {
                // Hiding needs no style, so show false hides the global loading whatever style is
                // given.
                GlobalUIManager.hideLoading()
            }
        }
        onSuccess(callback, LinkedHashMap())
    }
}
