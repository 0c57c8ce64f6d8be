/*
 * Handles "app.publishEvent": reads an event key and a "value" object from the page and enqueues
 * them on EventCenter, stamped with the current time. EventCenter is the same hub that
 * SubscribeEventMethod registers listeners with.
 */
package app.bridge.webview

import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import app.util.media.MediaUtils

class PublishEventMethod : XCoreBridgeMethod() {
    override val name = "app.publishEvent"
    override val access = DalneLioMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: DalneLioMethod.Callback,
        type: DalneLioPlatformType
    ) {
        val key: String = params.getString("key")
        val value = with(MediaUtils) { params.toJsonObject("value") }

        // An empty key is rejected with code -3 and nothing is enqueued. Unlike subscribe and
        // unsubscribe, the key is not trimmed, so a key of only spaces is accepted.
        if(key.isEmpty()) {
            onFailure(callback, -3)
        } else {
            val event = Event(key, System.currentTimeMillis(), DefaultXReadableMapImpl(value))
            EventCenter.enqueueEvent(event)
            onSuccess(callback, LinkedHashMap<String, Any>())
        }
    }
}
