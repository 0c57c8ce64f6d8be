package app.pay.sdk.base;

import android.content.Context;

/**
 * Process-wide settings of the cashier, filled in when a payment flow starts.
 */
public final class AppConfig2 {
    public static Context context;
    public static String appId = "";
    public static String deviceId = "";
    public static String language = "";

    private AppConfig2() {
    }
}
