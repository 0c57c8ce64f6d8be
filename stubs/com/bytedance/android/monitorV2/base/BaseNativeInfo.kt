// Stand-in for the hybrid monitor SDK: the native side's data of an event.
package com.bytedance.android.monitorV2.base

import org.json.JSONObject

open class BaseNativeInfo(val eventType: String) {
    open fun toJsonObject(): JSONObject = JSONObject().put("event_type", eventType)
}
