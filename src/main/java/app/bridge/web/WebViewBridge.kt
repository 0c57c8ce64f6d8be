/*
 * Exposes web-page bridge calls that drive the host view's loading indicator, pull-to-refresh and
 * navigation bar, and that connect page scripts to the shared EventCenter. Publishing puts a
 * timestamped event on the EventCenter queue. Subscribing registers one JsEventSubscriber per key
 * and keeps it in a map, so that unsubscribeEvent and clearSubscribers can hand that same instance
 * back to EventCenter for removal. Each received event is forwarded to the page as an
 * app.receiveEvent call carrying the key and the event's parameters.
 */
package app.bridge.web

import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Js2NativeEvent
import com.bytedance.ies.xbridge.event.JsEventSubscriber
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject
import java.util.HashMap

class WebViewBridge(private val jsbViewWeb: WebViewHost) {

    /**
     * Maps each key to the single subscriber registered for it; an entry exists exactly while that
     * subscriber is registered with EventCenter through this class.
     */
    private val subscribers = HashMap<String, JsEventSubscriber>()

    /**
     * Unregisters every stored subscriber and then empties the map; the map is cleared only after
     * the loop, so the key set is not changed while it is being iterated.
     */
    fun clearSubscribers() {
        subscribers.keys.forEach { key ->
            val subscriber = subscribers[key] ?: return@forEach
            EventCenter.unregisterJsEventSubscriber(key, subscriber)
        }
        subscribers.clear()
    }

    @BridgeMethod(value = "view.loading", sync = "SYNC", privilege = "protected")
    fun loading(
        @BridgeParam("show", required = false) show: Boolean,
        @BridgeParam("style", required = false, defaultString = "default") style: String?,
        @BridgeParam("text", required = false) text: String?
    ): BridgeResult {
        // With style "pull" the page's pull-to-refresh starts and show is not consulted; any other
        // style, including the default "default", toggles the plain loading indicator with show.
        if (style == "pull") {
            jsbViewWeb.startPullRefresh()
        } else {
            jsbViewWeb.showLoading(show)
        }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "app.publishEvent", sync = "SYNC", privilege = "protected")
    fun publishEvent(
        @BridgeParam("key", required = true, defaultString = "") key: String,
        @BridgeParam("value", required = false) value: JSONObject
    ): BridgeResult {
        // The event is stamped with the current wall-clock time in milliseconds and queued, not
        // delivered inline.
        EventCenter.enqueueEvent(Event(key, System.currentTimeMillis(), DefaultXReadableMapImpl(value)))
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.refreshControl", sync = "SYNC", privilege = "protected")
    fun refreshControl(
        @BridgeParam("enable", required = false, defaultBoolean = true) enable: Boolean
    ): BridgeResult {
        jsbViewWeb.setRefreshEnabled(enable)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "view.setNavBar", sync = "SYNC", privilege = "protected")
    fun setNavBar(
        @BridgeParam("bkgColor", required = false, defaultString = "#FFFFFF") bkgColor: String?,
        @BridgeParam("textColor", required = false) textColor: String?,
        @BridgeParam("title", required = false) title: String?,
        @BridgeParam("visible", required = false, defaultBoolean = true) visible: Boolean,
        @BridgeParam("setBackButtonColor", required = false, defaultString = "") setBackButtonColor: String,
        @BridgeParam("statusBarStyle", required = false, defaultInt = 1) statusBarStyle: Int
    ): BridgeResult {
        jsbViewWeb.sendEvent(bkgColor, textColor, title, visible, setBackButtonColor, statusBarStyle)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "app.subscribeEvent", sync = "SYNC", privilege = "protected")
    fun subscribeEvent(
        @BridgeParam("key", required = true, defaultString = "") key: String
    ): BridgeResult {
        // A repeated subscribe for a key that already has a subscriber does nothing, so no second
        // subscriber is ever registered for that key.
        if (subscribers[key] == null) {
            val subscriber = object : JsEventSubscriber {
                override fun onReceiveJsEvent(jsEvent: Js2NativeEvent) {
                    val value = JSONObject()
                    // Copies each event parameter into a JSON object; the loop's own key shadows
                    // the subscribed key only inside this lambda.
                    jsEvent.params?.toMap()?.forEach { (key, map) ->
                        value.putOpt(key, map)
                    }
                    // If the host no longer has a web view, the event is dropped.
                    val webView = jsbViewWeb.getWebView() ?: return
                    val param = JSONObject().apply {
                        // This key is the subscribed key from subscribeEvent, not a parameter
                        // name.
                        putOpt("key", key)
                        putOpt("value", value)
                    }
                    JsbridgeEventHelper.sendEvent("app.receiveEvent", param, webView)
                }
            }
            subscribers[key] = subscriber
            EventCenter.registerJsEventSubscriber(key, subscriber)
        }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "app.unsubscribeEvent", sync = "SYNC", privilege = "protected")
    fun unsubscribeEvent(
        @BridgeParam("key", required = true, defaultString = "") key: String
    ): BridgeResult {
        // Unknown keys are ignored; the instance that was registered is passed back so EventCenter
        // can match and remove it.
        subscribers[key]?.let { subscriber ->
            EventCenter.unregisterJsEventSubscriber(key, subscriber)
            subscribers.remove(key)
        }
        return BridgeResult.createSuccessResult()
    }
}
