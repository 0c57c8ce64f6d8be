// Stand-in for the hybrid monitor SDK: an event's raw native data and its container's fields.
package com.bytedance.android.monitorV2.entity

import com.bytedance.android.monitorV2.base.BaseNativeInfo
import org.json.JSONObject

class NativeInfo(eventType: String, val data: JSONObject) : BaseNativeInfo(eventType) {
    override fun toJsonObject(): JSONObject = JSONObject(data.toString()).put("event_type", eventType)
}

class ContainerInfo(val data: MutableMap<String, Any?> = LinkedHashMap())
