/*
 * Wraps a red-badge JSON object, keeping the object itself and reading the badge count, rule id,
 * reuse flag and post-background display interval from it.
 */
package f.b0.b.r.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class RedBadgeRule {
    public int content;
    public JSONObject json;
    public long ruleId;
    public int allowReuse;
    public long showIntervalAfterBackgroundInSecond;

    public RedBadgeRule(JSONObject jsonObject) {
        json = jsonObject;
        String contentText = json.optString("content");
        int num;
        if (TextUtils.isEmpty(contentText)) {
            num = -2;
        } else {
            try {
                num = Integer.parseInt(contentText);
            } catch (Throwable t) {
                num = -2;
            }
        }

        // The content string ends up as -1, 0 or a positive number. Empty or unparsable text
        // becomes -2 and then 0, "-1" stays -1, "7" stays 7, and "0" or "-5" become 0.
        if (num == -1 || num > 0) {
            this.content = num;
        } else {
            this.content = 0;
        }

        ruleId = json.optLong("rule_id");
        allowReuse = json.optInt("allow_reuse");
        showIntervalAfterBackgroundInSecond = json.optLong("show_interval_after_background_in_second");
    }

    @Override
    public String toString() {
        if (json == null) {
            return "";
        }
        return json.toString();
    }
}
