/*
 * Handles the protected "navi.open" bridge call, which opens a web view through HandleHolder. It
 * finds the hosting activity from the container's context and parses the optional "action" JSON
 * into a NaviOpenAction. It turns "navBar" into a JSON object through MediaUtils, then passes
 * these with the url and the status and title bar settings. Success is returned as soon as
 * openWebView returns.
 */
package app.bridge.webview

import android.content.Context
import android.text.TextUtils
import app.util.media.MediaUtils
import app.media.helpers.HandleHolder
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.google.gson.Gson
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction

class NaviOpenMethod : XCoreBridgeMethod() {
    override val name= "navi.open"

    override val access = DalneLioMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        // contextProviderFactory is nullable, so with no factory a null context reaches
        // getActivity.
        val activity = DalneLioMethodHelper.getActivity(contextProviderFactory?.provideInstance(
            Context::class.java
        ))
        // An empty or malformed "action" string gives null rather than failing the call; a parse
        // error is only logged.
        val action: NaviOpenAction? =
            params.getString("action")?.let {
                if (!TextUtils.isEmpty(it)) {
                    try {
                        return@let Gson().fromJson(it, NaviOpenAction::class.java)
                    } catch (e: Exception) {
                        Logger.d("AppOpenWebMethod", "Gson error")
                    }
                }
                null
            }
        val navBar = with(MediaUtils) { params.toJsonObject("navBar") }
        HandleHolder.impl.openWebView(
            activity,
            params.getString("url"),
            navBar,
            action,
            params.getBoolean("transparent_status_bar"),
            params.getBoolean("hide_title_bar"),
            params.getInt("status_bar_text_color")
        )

        onSuccess(callback, LinkedHashMap<String, Any>())
    }
}
