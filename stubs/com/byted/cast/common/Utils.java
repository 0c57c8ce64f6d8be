// Stand-in for the casting SDK's utilities: reads the enabled accessibility services from settings.
package com.byted.cast.common;

import android.content.Context;
import android.provider.Settings;

public class Utils {
    public static boolean isAccessibilityServiceEnabled(Context context, String serviceClassName) {
        if (context == null || serviceClassName == null) {
            return false;
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        for (String service : enabled.split(":")) {
            if (service.endsWith(serviceClassName) || service.endsWith("/" + serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
