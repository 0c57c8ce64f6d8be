package app.pay.sdk.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common parameters of the cashier's tracking events.
 */
public final class RequestUtils {
    private RequestUtils() {
    }

    public static JSONObject buildSchemeParams(String merchantId, String appId) {
        JSONObject params = new JSONObject();
        try {
            params.put("merchant_id", merchantId == null ? "" : merchantId);
            params.put("app_id", appId == null ? "" : appId);
        } catch (JSONException e) {
            // keys are fixed, so put does not fail
        }
        return params;
    }
}
