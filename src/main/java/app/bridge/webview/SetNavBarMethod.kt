/*
 * Handles view.setNavBar. It reads navigation bar settings from the params, looks up the hosting
 * activity's JsbHost and forwards all of them in one sendEvent call. It answers with an empty
 * success map, or with a failure when no host is found.
 */
package app.bridge.webview

import android.content.Context
import app.bridge.api.JsbHost
import app.bridge.api.ServiceLocator
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optBoolean
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper

class SetNavBarMethod : XCoreBridgeMethod() {

    private val methodName = "view.setNavBar"

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        // Empty strings become null, so a field that is left out or sent empty is forwarded as
        // null rather than as "".
        val bgColor = params.optString("bkgColor").takeIf { it.isNotEmpty() }
        val textColor = params.optString("textColor").takeIf { it.isNotEmpty() }
        val title = params.optString("title").takeIf { it.isNotEmpty() }
        val setBackButtonColor = params.optString("setBackButtonColor").takeIf { it.isNotEmpty() }
        // When absent, visible defaults to true and statusBarStyle defaults to 1.
        val visible = params.optBoolean("visible", true)
        val statusBarStyle = params.optInt("statusBarStyle", 1)

        val activity = provideContext(Context::class.java)
        // The lookup goes from context to activity, then casts the activity to ServiceLocator,
        // then calls getService. If any step fails, iContainer is left null.
        val iContainer = activity?.let {
            DalneLioMethodHelper.getActivity(it) as? ServiceLocator
        }?.getService(JsbHost::class.java)

        if (iContainer == null) {
            onFailure(callback, 0, "not provide IContainerBridge")
        } else {
            // Success is reported as soon as sendEvent returns.
            iContainer.sendEvent(bgColor, textColor, title, visible, setBackButtonColor, statusBarStyle)
            onSuccess(callback, LinkedHashMap(), "call success")
        }
    }

    override val name: String get() = methodName

    override val access: DalneLioMethod.Access get() = DalneLioMethod.Access.PROTECT
}
