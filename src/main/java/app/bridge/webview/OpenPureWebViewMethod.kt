package app.bridge.webview

import android.content.Context
import android.net.Uri
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.router.SmartRouter

class OpenPureWebViewMethod : XCoreBridgeMethod() {

  override val name: String
    get() = "app.openPureWebView"

  override fun handle(
    params: XReadableMap,
    callback: DalneLioMethod.Callback,
    type: DalneLioPlatformType
  ) {
    val context = provideContext(Context::class.java)
    if (context == null) {
      onFailure(callback, code = 0, msg = "context is null")
      return
    }
    val activity = DalneLioMethodHelper.getActivity(context)
    if (activity == null) {
      onFailure(callback, code = 0, msg = "context can not convert to activity")
      return
    }

    val url = params.optString("url")
    if (url.isEmpty()) {
      onFailure(callback, code = 0, msg = "url is empty")
      return
    }

    // These four fields are optional and are appended to the route whether or not params contained
    // them, using whatever optString returns.
    val customTitleTip = params.optString("customTitleTip")
    val redirectUrl = params.optString("redirectUrl")
    val uuid = params.optString("uuid")
    val eventName = params.optString("eventName")

    // Opens the local pure webview route with the passed parameters
    SmartRouter.buildRoute(
      activity, Uri.Builder()
        .scheme("sslocal")
        .authority("assistant_local")
        .path("pure_webview")
        .appendQueryParameter("url", url)
        .appendQueryParameter("customTitleTip", customTitleTip)
        .appendQueryParameter("redirectUrl", redirectUrl)
        .appendQueryParameter("uuid", uuid)
        .appendQueryParameter("eventName", eventName)
        .build().toString()
    ).open()
    // Success with an empty map follows open() and says nothing about what the opened page does
    // later.
    onSuccess(callback, LinkedHashMap())
  }
}
