package app.common;

import android.content.Context;

import app.pay.sdk.base.AppConfig2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One payment request handed to the cashier: the page that starts it, the merchant's order
 * parameters (their "sign" among them) and how the counter shows.
 */
public class AppConfig {
    private Context context;
    private Map<String, String> params;
    private String merchantId;
    private String appId;
    /** 1 the native counter, 0 the H5 one. */
    private int payMode = 1;
    private boolean showLoading;

    /** The request of a page opened with hostInfo: its merchant, made from the page's context. */
    public static AppConfig from(AppConfig2 hostInfo, Context context) {
        AppConfig config = new AppConfig();
        config.context = context;
        if (hostInfo != null) {
            config.merchantId = hostInfo.merchantId;
            config.appId = AppConfig2.appId;
        }
        return config;
    }

    public static Context getAppContext() {
        return AppConfig2.context;
    }

    public static String getDeviceId() {
        return AppConfig2.deviceId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Adds to the parameters already held; null adds nothing. */
    public void putParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }
        this.params.putAll(params);
    }

    /** The merchant's signature of the order, one of its parameters. */
    public String getSign() {
        return params == null ? null : params.get("sign");
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /** The request as the extra JSON of the page that takes it over. */
    public static JSONObject toExtraJson(AppConfig config) {
        return CashierConfig.toJson(config);
    }

    public static final class CashierConfig {
        private CashierConfig() {
        }

        /** A snapshot of the request: later changes to it don't reach the JSON. */
        public static JSONObject toJson(AppConfig config) {
            JSONObject json = new JSONObject();
            if (config == null) {
                return json;
            }
            try {
                json.put("params", new JSONObject(config.params == null ? new LinkedHashMap<String, String>() : config.params));
                json.put("merchant_id", config.merchantId == null ? "" : config.merchantId);
                json.put("app_id", config.appId == null ? "" : config.appId);
                json.put("pay_mode", config.payMode);
                json.put("show_loading", config.showLoading);
            } catch (Exception e) {
                // keys are fixed, so put does not fail
            }
            return json;
        }
    }
}
