/*
 * Handles "app.unsubscribeEvent", the counterpart of SubscribeEventMethod. For a non-empty trimmed
 * key, it builds a Subscriber with the container ID and JsEventDelegate and asks EventCenter to
 * unregister it for that key.
 */
package app.bridge.webview

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Subscriber

class UnsubscribeEventMethod : XCoreBridgeMethod() {
    override val name= "app.unsubscribeEvent"
    override val access = DalneLioMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val key = params.getString("key").trim()
        if(key.isEmpty()) {
            onFailure(callback, -3)
        } else {

            // Derived as in SubscribeEventMethod.getContainerId, with the same empty-string
            // fallback, so both methods produce the same ID for a container.
            val id = provideContext(IContainerIDProvider::class.java)?.provideContainerID() ?: ""

            EventCenter.unregisterSubscriber(Subscriber(id, System.currentTimeMillis(),
                provideContext(DalneLioMethod.JsEventDelegate::class.java), null),
                key)
            onSuccess(callback, LinkedHashMap<String, Any>())
        }
    }
}
