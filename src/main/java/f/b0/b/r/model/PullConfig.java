/*
 * Parses one pull response JSON into final fields: request intervals, debug flag, experiment
 * version, push display interval, the push entries and an optional red-badge rule. The push
 * section comes from the push_str string when that is non-empty and otherwise from the nested push
 * object. Each push entry and the red-badge object are stamped with the given request id, and push
 * entries also get their arrival time. toString returns the raw response unchanged.
 */
package f.b0.b.r.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullConfig {
    public final long redBadgeRequestIntervalInSecond;
    public final long localPushRequestIntervalInSecond;
    public final boolean debugMode;
    public final long requestIntervalInSecond;
    public final String abVersion;
    public final int showIntervalInSecond;
    public final String pushSign;
    public final String pushString;
    public final String rawJson;
    public final JSONArray contentList;
    public final List<JSONObject> pushContents;
    public final RedBadgeRule redBadge;

    public PullConfig(String rawJson, long requestId) throws JSONException {
        this.rawJson = rawJson;
        JSONObject root = new JSONObject(rawJson);
        long interval = root.optLong("request_interval_in_second", -1);
        // The red-badge and local-push intervals stay -1 when absent and get no fallback.
        redBadgeRequestIntervalInSecond = root.optLong("red_badge_request_interval_in_second", -1);
        localPushRequestIntervalInSecond = root.optLong("local_push_request_interval_in_second", -1);

        // A missing, zero or negative request interval falls back to 30 * 60 = 1800 seconds, so a
        // value of -1 gives 1800 while 600 stays 600.
        this.requestIntervalInSecond = interval > 0 ? interval : 30 * 60L;
        debugMode = root.optInt("debug_mode") > 0;
        abVersion = root.optString("ab_version");
        pushSign = root.optString("push_sign");
        pushString = root.optString("push_str");
        JSONObject redBadge = root.optJSONObject("red_badge");


        pushContents = new ArrayList<>();

        // 优先解析 push_str，为空时使用 push
        JSONObject push;
        if (!TextUtils.isEmpty(pushString)) {
            // An invalid push_str throws JSONException out of the constructor instead of falling
            // back to push.
            push = new JSONObject(pushString);
        } else {
            push = null;
        }

        if (push == null) {
            // getJSONObject throws JSONException when push is missing or not an object, so a
            // response with neither push_str nor push fails construction.
            push = root.getJSONObject("push");
        }
        if (push != null) {
            showIntervalInSecond = push.optInt("show_interval_in_second");
            JSONArray arr = push.optJSONArray("content_list");
            if (arr != null) {
                contentList = arr;

                for (int i = 0; i < contentList.length(); i++) {
                    // Each entry must be a JSON object or the cast throws. Entries are modified in
                    // place, so contentList and pushContents hold the same stamped objects.
                    JSONObject o = (JSONObject) contentList.get(i);
                    o.put("arrive_time", System.currentTimeMillis());
                    o.put("request_id", requestId);
                    pushContents.add(o);
                }
            } else {
                contentList = new JSONArray();
            }
        } else {
            showIntervalInSecond = 0;
            contentList = new JSONArray();
        }

        if (redBadge != null) {
            // The request id goes into the original red_badge object before wrapping, so the
            // rule's json and toString include it.
            redBadge.put("request_id", requestId);
            this.redBadge = new RedBadgeRule(redBadge);
        } else {
            this.redBadge = null;
        }
    }


    @Override
    public String toString() {
        return rawJson;
    }
}
