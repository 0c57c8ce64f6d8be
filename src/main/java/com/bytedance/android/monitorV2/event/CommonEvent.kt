/*
 * Builds monitoring events on top of HybridEvent, each carrying optional native, JS and container
 * payloads. The factory constructs the event and calls onEventCreated before it attaches any
 * native info. The JSONObject overload wraps the data in a NativeInfo under the same event type
 * and then goes through that path.
 */
package com.bytedance.android.monitorV2.event

import com.bytedance.android.monitorV2.base.BaseNativeInfo
import com.bytedance.android.monitorV2.entity.ContainerInfo
import com.bytedance.android.monitorV2.entity.NativeInfo
import org.json.JSONObject

class CommonEvent(eventType: String) : HybridEvent(eventType) {

    var nativeInfo: BaseNativeInfo? = null
    var jsInfo: JSONObject? = null
    var containerInfo: ContainerInfo? = null

    companion object {
        fun create(eventType: String, info: BaseNativeInfo? = null): CommonEvent {
            val event = CommonEvent(eventType)
            event.onEventCreated()

            // A null info leaves nativeInfo at its null default.
            info?.let {
                event.nativeInfo = info
            }
            return event
        }

        fun create(eventType: String, data: JSONObject) : CommonEvent {
            return create(eventType, NativeInfo(eventType, data))
        }
    }
}
