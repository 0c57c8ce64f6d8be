package app.pay.sdk.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide settings of the cashier, filled in when a payment flow starts. An instance is the
 * host info a cashier page is opened with: the merchant, the signed-in user and extra parameters.
 */
public final class AppConfig2 {
    public static Context context;
    public static String appId = "";
    public static String deviceId = "";
    public static String language = "";
    public static String uid = "";
    /** 2 when the cashier talks to its alternate (boe) servers. */
    public static int serverType;

    public String merchantId = "";
    /** The signed-in user as the host describes it; null when the host gave none. */
    public JSONObject userInfo;
    private Map<String, String> extraParams;

    private AppConfig2() {
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void putExtraParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.putAll(params);
    }

    /** A copy of the host info that can be changed for one call; an empty one for null. */
    public static AppConfig2 from(AppConfig2 hostInfo) {
        AppConfig2 copy = new AppConfig2();
        if (hostInfo != null) {
            copy.merchantId = hostInfo.merchantId;
            copy.userInfo = hostInfo.userInfo;
            copy.putExtraParams(hostInfo.extraParams);
        }
        return copy;
    }

    /** The host info as the JSON that the cashier's pages and services are handed. */
    public static JSONObject encode(AppConfig2 hostInfo) {
        JSONObject json = new JSONObject();
        if (hostInfo == null) {
            return json;
        }
        try {
            json.put("merchant_id", hostInfo.merchantId);
            json.put("app_id", appId);
            if (hostInfo.userInfo != null) {
                json.put("user_info", hostInfo.userInfo);
            }
            if (hostInfo.extraParams != null) {
                json.put("extra_params", new JSONObject(hostInfo.extraParams));
            }
        } catch (JSONException e) {
            // keys are fixed, so put does not fail
        }
        return json;
    }

    /** The host info of encode's JSON (or of a page's extra JSON); an empty one when unreadable. */
    public static AppConfig2 decode(String text) {
        AppConfig2 hostInfo = new AppConfig2();
        try {
            JSONObject json = new JSONObject(text);
            hostInfo.merchantId = json.optString("merchant_id");
            hostInfo.userInfo = json.optJSONObject("user_info");
            JSONObject extra = json.optJSONObject("extra_params");
            if (extra != null) {
                Map<String, String> params = new HashMap<>();
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, extra.optString(key));
                }
                hostInfo.putExtraParams(params);
            }
        } catch (Exception e) {
            // no host info: the empty one
        }
        return hostInfo;
    }
}
