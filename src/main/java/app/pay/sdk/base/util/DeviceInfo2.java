package app.pay.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.pay.sdk.base.AppConfig2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and host facts that the cashier's requests and events carry.
 */
public final class DeviceInfo2 {
    /**
     * The cashier server: the setting cashier.host, else the public host.
     */
    public static String serverDomain = System.getProperty("cashier.host", "https://cashier.example");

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

    /**
     * The cashier's public keys for the page's encrypt/decrypt bridge calls; the tree ships none,
     * so the crypto module refuses.
     */
    public static final byte[] keyDefault = new byte[0];
    public static final byte[] keyAlternate = new byte[0];

    /** How the device reaches the network: "wifi", "mobile", or "" when offline or unknown. */
    public static String getAccessType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "";
        }
    }

    public static int getWidth(Activity activity) {
        return activity == null ? 0 : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Activity activity) {
        return activity == null ? 0 : activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppName(Activity activity) {
        return activity == null ? "" : String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    public static String getVersionName(Activity activity) {
        PackageInfo info = packageInfo(activity);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode(Activity activity) {
        PackageInfo info = packageInfo(activity);
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Activity activity) {
        try {
            return activity == null ? null : activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showToast(Activity activity, String message) {
        if (activity != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing();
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
