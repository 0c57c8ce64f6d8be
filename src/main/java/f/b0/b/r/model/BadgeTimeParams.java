/*
 * Holds a red-badge display counter and the last two display timestamps, read from and written
 * back to a JSON string under the same three keys, so toString output can be fed to the
 * constructor again.
 */
package f.b0.b.r.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeTimeParams {

    public int showTimes;
    public long lastShowTime;
    public long lastLastShowTime;

    public BadgeTimeParams(String badgeTimeJson) {
        try {
            JSONObject obj = new JSONObject(badgeTimeJson);
            showTimes = obj.optInt("badge_show_times", 0);
            lastShowTime = obj.optLong("last_badge_show_time", 0);
            lastLastShowTime = obj.optLong("last_last_badge_show_time", 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("badge_show_times", showTimes);
            object.put("last_badge_show_time", lastShowTime);
            object.put("last_last_badge_show_time", lastLastShowTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
