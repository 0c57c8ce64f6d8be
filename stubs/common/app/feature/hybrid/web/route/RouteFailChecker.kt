// Stand-in for the web route checker: a web page falls back to the route-fail page when the router has no web page route.
package common.app.feature.hybrid.web.route

import com.bytedance.router.SmartRouter

object RouteFailChecker {
    fun shouldUseFallback(url: String?): Boolean = !SmartRouter.canOpen("//webview")
}
