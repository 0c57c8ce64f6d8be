/*
 * Builds a monitor-log model from a bridge map. `convert` returns null unless `logType` is
 * non-empty, `status` is present and numeric, and `value` is a nested map. `service` is copied
 * without any check, so it may be empty.
 */
package com.bytedance.ies.xbridge.log.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString

@Suppress("PropertyName")
class XReportMonitorLogMethodParamModel : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("logType", "service", "status", "value")
    }

    lateinit var logType: String
    lateinit var service: String
    var status: Int = 0
    lateinit var value: XReadableMap

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XReportMonitorLogMethodParamModel? {
            val wLogType = optString(params, "logType")
            if (wLogType.isEmpty()) {
                return null
            }
            val wService = optString(params, "service")

            if (!params.hasKey("status")) {
                return null
            }
            val wStatus: Int
            val t = params.get("status")
            when (t.type) {
                XReadableType.Number, XReadableType.Int -> {
                    // The number is read as a double and truncated toward zero, so 2.9 becomes 2
                    // and -1.5 becomes -1.
                    wStatus = t.asDouble().toInt()
                }
                else -> {
                    return null
                }
            }
            val wValue = optMap(params, "value")

            // A missing `value` map makes the whole result null, because `value` is `lateinit` and
            // has no fallback.
            val ret = wValue?.let {
                XReportMonitorLogMethodParamModel().apply {
                    logType = wLogType
                    service = wService
                    status = wStatus
                    value = it
                }
            }

            return ret
        }
    }
}
