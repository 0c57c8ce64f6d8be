/*
 * Handles the public app.track bridge call, which either logs an event at once through AppLog or
 * parks it in pendingEvents. When the page sends a non-empty appAppendKeyList, the params are
 * first passed to the subclass's attachAppendKeys, whose result becomes the payload. The plain
 * path runs when the list is null or empty, or when that enrichment step throws. pendingEvents
 * keeps at most one CachedEvent per event name, together with the time it was stored. Nothing in
 * this class reads or drains the map.
 */
package app.bridge.web

import com.bytedance.applog.AppLog
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray
import org.json.JSONObject

abstract class EventBridgeModule {
    class CachedEvent(@JvmField var timestamp: Long, @JvmField var params: JSONObject?)
    /**
     * The JSONObject returned here replaces params as the payload that is logged or cached.
     */
    abstract fun attachAppendKeys(keys: ArrayList<String>, params: JSONObject): JSONObject

    @JvmField
    val pendingEvents = mutableMapOf<String, CachedEvent>()

    /**
     * The reportType argument here receives the caller's reportTypeAction. A value of 0 drops any
     * cached entry for the name, and 1 replaces it with a fresh timestamped entry. Any other
     * value, including null, leaves the map unchanged.
     */
    fun updateCachedEvent(eventName: String, params: JSONObject?, reportType: Int?) {
        when (reportType) {
            0 -> pendingEvents.remove(eventName)
            1 -> {
                // mutableMapOf returns a LinkedHashMap, so removing the key before putting it
                // moves the name to the end of iteration order instead of keeping its old slot.
                pendingEvents.remove(eventName)
                pendingEvents[eventName] = CachedEvent(System.currentTimeMillis(), params)
            }
        }
    }

    @BridgeMethod("app.track", privilege = "public", sync = "SYNC")
    open fun reportEvent(
        @BridgeParam(required = false, value = "eventName") eventName: String,
        @BridgeParam(required = false, value = "params") params: JSONObject?,
        @BridgeParam(required = false, value = "appAppendKeyList") appAppendKeyList: JSONArray?,
        @BridgeParam(required = false, defaultInt = 0, value = "reportType") reportType: Int,
        @BridgeParam(required = false, defaultInt = 0, value = "reportTypeAction") reportTypeAction: Int,
        @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // Enrichment runs only for a non-empty key list such as ["uid"]. A null list or [] goes
        // straight to the plain path below.
        if (!(appAppendKeyList == null || appAppendKeyList.length() == 0)) {
            // If an element fails getString, or attachAppendKeys throws, control lands in the
            // empty catch and falls through to the plain path with the unenriched params.
            try {
                var reportParam = JSONObject()
                // With null params, enrichment is skipped and an empty JSONObject is reported
                // instead of null.
                if (null != params) {
                    val length = appAppendKeyList.length()
                    val appendKeyList = arrayListOf<String>()
                    for (i in 0 until length) {
                        appendKeyList.add(appAppendKeyList.getString(i))
                    }
                    reportParam = attachAppendKeys(appendKeyList, params)
                }
                // reportType 0 sends the event now. Any other value passes reportTypeAction to
                // updateCachedEvent: for example, reportType 1 with action 1 caches the enriched
                // params.
                when (reportType) {
                    0 -> AppLog.onEventV3(eventName, reportParam)
                    else -> updateCachedEvent(eventName, reportParam, reportTypeAction)
                }
                return BridgeResult.createSuccessResult()
            } catch (ignore: Exception) {
            }
        }
        // Plain path: the same dispatch as above, using the page's params unchanged.
        when (reportType) {
            0 -> AppLog.onEventV3(eventName, params)
            else -> updateCachedEvent(eventName, params, reportTypeAction)
        }

        return BridgeResult.createSuccessResult()
    }
}
