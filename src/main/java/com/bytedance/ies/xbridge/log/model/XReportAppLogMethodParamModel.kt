/*
 * Turns a bridge map into an app-log event made of a required event name and an optional nested
 * params map. `convert` returns null when `eventName` is empty.
 */
package com.bytedance.ies.xbridge.log.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString

@Suppress("PropertyName")
class XReportAppLogMethodParamModel : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("eventName", "params")
    }

    lateinit var eventName: String
    var params: XReadableMap? = null

    companion object {
        @JvmStatic
        fun convert(map: XReadableMap): XReportAppLogMethodParamModel? {
            val eventName = optString(map, "eventName")
            if (eventName.isEmpty()) {
                return null
            }
            val params = optMap(map, "params")
            val ret = XReportAppLogMethodParamModel()
            ret.eventName = eventName
            // When the input has no nested `params` map, `ret.params` keeps its null default.
            params?.let {
                ret.params = it
            }
            return ret
        }
    }
}
