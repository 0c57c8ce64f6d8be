/*
 * Opens the private SharedPreferences store named cj_pay_new_settings once the shared context is
 * available, and reads string settings through one lazily created instance. The store handle sits
 * in a static field that every caller shares.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.pay.sdk.base.AppConfig2;

public class SettingsCache {
    public static SettingsCache instance;

    public static SharedPreferences prefs;

    /**
     * Double-checked creation under the class lock. The store is opened here only if the context
     * is already set; otherwise getPreferences retries on later reads.
     */
    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized(SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                    if (AppConfig2.context != null) {
                        try {
                            prefs = AppConfig2.context.getSharedPreferences("cj_pay_new_settings", Context.MODE_PRIVATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" rather than null when the key is absent or no store could be opened.
     */
    public synchronized String getString(String key) {
        if (getPreferences() != null) {
            return getPreferences().getString(key, "");
        }
        return "";
    }

    public final SharedPreferences getPreferences() {
        if (prefs == null && AppConfig2.context != null) {
            try {
                return prefs = AppConfig2.context.getSharedPreferences("cj_pay_new_settings", Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prefs;
    }
}
