/*
 * Handles "app.subscribeEvent": registers a Subscriber for the trimmed key on EventCenter, the hub
 * that PublishEventMethod enqueues into. The Subscriber is tagged with the container ID and
 * carries the container's JsEventDelegate. On release, the same container ID is passed to
 * EventCenter.release.
 */
package app.bridge.webview

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Subscriber

class SubscribeEventMethod : XCoreBridgeMethod() {
    /**
     * Falls back to an empty string when no IContainerIDProvider is available.
     */
    fun getContainerId(): String {
        return provideContext(IContainerIDProvider::class.java)
            ?.provideContainerID() ?: ""
    }

    override val name= "app.subscribeEvent"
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
            EventCenter.registerSubscriber(
                Subscriber(getContainerId(), System.currentTimeMillis(),
                    provideContext(DalneLioMethod.JsEventDelegate::class.java), null)
                , key)
            onSuccess(callback, LinkedHashMap<String, Any>())
        }
    }

    override fun release() {
        super.release()
        // Uses the same ID lookup as registration, so release targets the ID under which this
        // container's Subscribers were created.
        EventCenter.release(getContainerId())
    }
}
