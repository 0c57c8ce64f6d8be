/*
 * Exposes app.getReportLogUrl. It builds a log-search query for the current user covering the past
 * 24 hours and serialises it to JSON. The JSON is URL-encoded onto a fixed monitoring page
 * address, and that URL is returned with a logId through handleJsbResult.
 */
package app.bridge.webview;

import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.callback.JsbBridge;
import app.bridge.callback.JsbResult;
import app.bridge.method.AbstractJsbMethod;
import app.bootstrap.UserSession;

public final class ReportLogUrlMethod extends AbstractJsbMethod {
    public final String methodName = "app.getReportLogUrl";

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        JsbBridge bridge = JsbBridge.INSTANCE;
        kotlin.Pair[] pairs = new kotlin.Pair[2];
        String uid = UserSession.getUserId();
        long currentTimeMillis = System.currentTimeMillis();
        long millisPerSecond = 1000;
        // Times are Unix seconds. For example, 1,700,000,123,456 ms gives an endTime of
        // 1,700,000,123 and a startTime of 1,699,913,723.
        long endTime = currentTimeMillis / millisPerSecond;
        // last 24 hours, in seconds
        long startTime = endTime - 86400;
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("type", "uid");
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("uid", uid);
        // The query asks for page 1 with a page size of 30 and merge set to 1, filtered by uid
        // over the time window.
        map.put("page_no", 1);
        map.put("page_size", 30);
        map.put("merge", 1);

        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : (Set<String>) map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            // A JSONException only logs a warning; keys copied before it stay in the object and
            // the URL is still built from it.
            Logger.w("UploadJSBUtil", "getJsonString Exception:" + e + ".message");
        }

        String json = jsonObject.toString();
        Logger.d("UploadJSBUtil", "getUploadUrl: " + json);
        json.replace("\n", "");
        json.replace(" ", "");
        // Uri.encode percent-encodes the JSON except for ':' and ',', which it leaves as they are,
        // and the result is appended after the '?' inside the fragment.
        String logUrl = "https://monitor.example/node/app_detail/?aid=YOUR_APP_ID&os=Android&region=cn&lang=zh#/track/logSearch/logs?"
                + Uri.encode(json, ":,");
        Logger.d("UploadJSBUtil", "getUploadUrl," + uid + " start:" + startTime + ",end:" + endTime + " " + logUrl);
        pairs[0] = new kotlin.Pair<>("logUrl", logUrl);
        // logId comes from a second clock read, so it can be one second later than endTime if a
        // second boundary passes between the reads.
        Long logId = System.currentTimeMillis() / millisPerSecond;
        pairs[1] = new kotlin.Pair<>("logId", logId);
        Map result = kotlin.collections.MapsKt.mapOf(pairs);

        handleJsbResult(callback, new JsbResult.JsbSuccess(result));
    }
}
