/*
 * Records an analytics event for the JavaScript "app.track" call. handle reads the event name, its
 * params object, an optional list of keys to append and numeric report settings. addAppendKeys
 * writes tracker values into the params object in place, then reportEvent sends the event to
 * AppLog or to CategoryTracker depending on reportType. The callback always gets an empty success
 * map.
 */
package app.bridge.media

import app.util.media.MediaUtils.toJsonArray
import app.util.media.MediaUtils.toJsonObject
import com.bytedance.applog.AppLog
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optDouble
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import app.tracking.CategoryTracker
import org.json.JSONObject
import java.util.LinkedHashMap

class TrackMethod : XCoreBridgeMethod() {
    override val name: String get() {
        return "app.track"
    }

    /**
     * Mutates trackParams in place and returns the same object, which is why the call in handle
     * can ignore the return value.
     */
    private fun addAppendKeys(appendKeyList: ArrayList<String>, trackParams: JSONObject): JSONObject {
        val feedTagCommon = CategoryTracker.tabName
        val categoryName = CategoryTracker.categoryName
        try {
            for (key in appendKeyList) {
                when {
                    // Keys match case-insensitively but are written in lower case, so "TAB_NAME"
                    // stores tab_name; unrecognised keys are ignored, and these writes overwrite
                    // values sent from JavaScript.
                    key.equals("tab_name", true) -> trackParams.put("tab_name", feedTagCommon)
                    key.equals("category_name", true) -> trackParams.put("category_name", categoryName)
                    key.equals("subcategory_name", true) -> trackParams.put("subcategory_name", "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return trackParams
    }

    override fun handle(params: XReadableMap, callback: DalneLioMethod.Callback, type: DalneLioPlatformType) {
        val eventName: String = params.optString("eventName")
        val trackParams = params.toJsonObject("params")
        // appAppendKeyList is not null
        val appAppendKeyListString = params.toJsonArray("appAppendKeyList")
        val reportType = params.optInt("reportType")
        val reportTypeAction = params.optInt("reportTypeAction")
        // The id arrives as a double and is truncated, so 12345.9 becomes 12345; ids above 2^53
        // cannot be held exactly in a double.
        val groupId = params.optDouble("groupId").toLong()
        // The "startTime" parameter is what becomes the duration passed to CategoryTracker.
        val duration = params.optInt("startTime").toLong()
        if (appAppendKeyListString.length() != 0) {
            try {
                val length = appAppendKeyListString.length()
                val appAppendKeyList = ArrayList<String>()
                for (i in 0 until length) {
                    appAppendKeyList.add(appAppendKeyListString.getString(i))
                }
                addAppendKeys(appAppendKeyList, trackParams)
                reportEvent(reportType, eventName, trackParams, reportTypeAction, groupId, duration)
            } catch (t: Throwable) {
                // on any failure above the event is reported (again)
                reportEvent(reportType, eventName, trackParams, reportTypeAction, groupId, duration)
            }
        } else {
            reportEvent(reportType, eventName, trackParams, reportTypeAction, groupId, duration)
        }
        onSuccess(callback, LinkedHashMap())
    }

    private fun reportEvent(
        reportType: Int,
        eventName: String,
        trackParams: JSONObject,
        reportTypeAction: Int,
        groupId: Long,
        duration: Long
    ) {
        // reportType 0 sends straight to AppLog, where reportTypeAction, groupId and duration are
        // not used; any other value goes through CategoryTracker with the top activity's string
        // form as the page.
        if (reportType == 0) {
            AppLog.onEventV3(eventName, trackParams)
        } else {
            // runCatching discards any exception from this path, so a tracking failure never
            // reaches the JS callback.
            runCatching {
                CategoryTracker.report(
                    page = ActivityStack.getTopActivity().toString(),
                    eventName = eventName,
                    trackParams = trackParams,
                    reportTypeAction = reportTypeAction,
                    groupId = groupId,
                    duration = duration
                )
            }
        }
    }
}
