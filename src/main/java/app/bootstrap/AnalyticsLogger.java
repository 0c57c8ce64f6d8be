/*
 * Sends analytics events to AppLog after refreshing a shared header map. When
 * TestModeManager.verboseLogging is on, it also writes the event as indented JSON, with the app,
 * device and user ids, to the debug log under the tag k.
 */
package app.bootstrap;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsLogger {
    public static final String logTag = "k";
    /**
     * One static map is reused by every call; addHeaderInfo overwrites its two keys and passes the
     * whole map to AppLog each time.
     */
    public static final HashMap<String, Object> headerInfo = new HashMap();

    public static void logEvent(String eventName, JSONObject eventParams) {
        addHeaderInfo();
        AppLog.onEventV3(eventName, eventParams);
        if (TestModeManager.verboseLogging) {
            String dump = null;
            // dump stays null when there are no params, so the log line then reads eventName ->
            // null.
            if (eventParams != null) {
                try {
                    dump = eventParams.toString(4);
                } catch (JSONException e) {
                    dump = "" + e;
                }
            }

            Logger.d(logTag, "-----------------------");
            Logger.d(logTag, "app_id\t" + AppLog.getAid());
            Logger.d(logTag, "device_id\t" + AppLog.getDid());
            Logger.d(logTag, "user_id\t" + AppLog.getUserID());
            Logger.d(logTag, "\n" + eventName + " -> " + dump);
            Logger.d(logTag, "-----------------------");
        }

    }

    public static void addHeaderInfo() {
        headerInfo.put("is_new", AppLog.isNewUser() ? 1 : 0);
        headerInfo.put("device_platform", "Android");
        AppLog.setHeaderInfo(headerInfo);
    }
}
