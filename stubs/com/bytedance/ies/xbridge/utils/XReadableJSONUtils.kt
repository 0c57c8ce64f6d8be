// Stand-in for the XBridge (DalneLio) library: bridge params turned into JSON.
package com.bytedance.ies.xbridge.utils

import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import org.json.JSONArray
import org.json.JSONObject

object XReadableJSONUtils {
    @JvmStatic
    fun xReadableMapToJSONObject(map: XReadableMap): JSONObject = JSONObject(map.toMap())

    @JvmStatic
    fun xReadableArrayToJSONArray(array: XReadableArray): JSONArray = JSONArray(array.toList())
}
