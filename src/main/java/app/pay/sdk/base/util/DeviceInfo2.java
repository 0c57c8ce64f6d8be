package app.pay.sdk.base.util;

import android.os.Build;

import app.pay.sdk.base.AppConfig2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and host facts that the cashier's requests and events carry.
 */
public final class DeviceInfo2 {
    /**
     * The cashier server; tests point it at a local stand-in.
     */
    public static String serverDomain = "https://cashier.example";

    private DeviceInfo2() {
    }

    /**
     * The facts are read at each call, so nothing is held that a refresh would renew.
     */
    public static void refresh() {
    }

    public static String getServerDomain() {
        return serverDomain;
    }

    /** The device the cashier's requests name in their "devinfo" header. */
    public static String getDevInfo() {
        return AppConfig2.deviceId;
    }

    /** The cookies the web pages hold for the cashier server; "" when none. */
    public static String getCookie() {
        String cookie = android.webkit.CookieManager.getInstance().getCookie(serverDomain);
        return cookie == null ? "" : cookie;
    }

    public static JSONObject getCommonParams(String businessType, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("business_type", businessType == null ? "" : businessType);
            params.put("code", code == null ? "" : code);
            params.put("app_id", AppConfig2.appId);
            params.put("device_id", AppConfig2.deviceId);
            params.put("os", "Android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("device_model", Build.MODEL);
        } catch (JSONException e) {
            // keys are fixed and values are strings, so put does not fail
        }
        return params;
    }
}
