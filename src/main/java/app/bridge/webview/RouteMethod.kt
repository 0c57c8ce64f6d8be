/*
 * Handles "app.route": takes "routeUrl" from the page, sets its "status_height" query parameter to
 * "0" through TTNetUtils, and hands the result to the IUriService from ServiceManager. The page
 * gets success only when handleSchema returns true.
 */
package app.bridge.webview

import android.content.Context
import app.bridge.method.AbstractJsbMethod
import app.bridge.callback.JsbResult
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.router.IUriService
import com.quasavex.assistantphone.base.utils.TTNetUtils

class RouteMethod: AbstractJsbMethod() {
    override val name: String = "app.route"

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType,
    ) {
        val context = provideContext(Context::class.java)
        // An empty string becomes null, so replaceQueryParam receives null when no route is given.
        val routeUrl = params.optString("routeUrl").takeIf { it.isNotEmpty() }
        val url = TTNetUtils.replaceQueryParam(routeUrl, "status_height", "0")
        // Stays false when the context or the url is null, which turns the reply into a failure
        // with an empty message.
        var result = false
        if (context != null && url != null){
            val service = ServiceManager.getService(IUriService::class.java) as IUriService
            result = service.handleSchema(context, url)
        }
        handleJsbResult(
            callback,
            if (result) JsbResult.JsbSuccess(emptyMap<String, Any>()) else JsbResult.JsbFailure("")
        )

    }
}
