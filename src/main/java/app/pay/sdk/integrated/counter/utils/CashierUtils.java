package app.pay.sdk.integrated.counter.utils;

import app.pay.sdk.base.AppConfig2;
import app.pay.sdk.base.EventTracker;
import app.pay.sdk.base.util.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the cashier gateway requests and reports the counter's events.
 */
public final class CashierUtils {
    private CashierUtils() {
    }

    /**
     * The gateway address on the cashier server; isBd picks the bd path prefix.
     */
    public static String buildUrl(boolean isBd, String path) {
        return DeviceInfo2.getServerDomain() + (isBd ? "/bd" : "") + path;
    }

    /**
     * The form fields of a gateway call: the method, its JSON content and the optional process
     * info of the running payment.
     */
    public static Map<String, String> buildParams(String method, String bizContent, String processInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("biz_content", bizContent);
        params.put("app_id", AppConfig2.appId);
        params.put("scene", "outer_pay");
        if (processInfo != null) {
            params.put("process_info", processInfo);
        }
        return params;
    }

    public static Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("devinfo", AppConfig2.deviceId);
        return headers;
    }

    public static void reportEvent(String event, JSONObject params) {
        EventTracker.getInstance().onEvent(event, params);
    }
}
