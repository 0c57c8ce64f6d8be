/*
 * Fetches ALog files for a time range and caches the list in aLogList. handleAlogData fills the
 * cache, and getConsumerResult reads it back and returns a new default ConsumerResult.
 */
package com.bytedance.quasavex.inittasks

import com.bytedance.android.standard.tools.logging.Logger
import com.ss.android.agilelogger.ALog
import common.crash.alog.model.ConsumerResult
import org.json.JSONObject

class SlardarALogCapture {
    private var aLogList: List<String>? = null

    fun getConsumerResult(): ConsumerResult {
        val aLogDataList = aLogList ?: listOf()
        if (aLogDataList.isEmpty()) {
            ALog.getLastFetchErrorInfo()
        }
        return ConsumerResult()
    }

    fun handleAlogData(
        startTime: Long,
        endTime: Long,
        json: JSONObject?
    ): List<String>? {
        // When startTime >= endTime, nothing is fetched and the earlier cached list is returned,
        // or null on the first call.
        if (startTime < endTime) {
            if (!ALog.isInitSuccess()) {
                Logger.d("ALog", "ALog has not been inited")
            }
            ALog.asyncFlush()
            try {
                // Waits one second after the async flush so it has time to finish before files are
                // listed; if interrupted, it only prints the trace.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            aLogList = ALog.getALogFiles(
                startTime,
                endTime
            )
        }
        return aLogList
    }
}
