// Stand-in for the maker's settings SDK: the application context the settings SDK works in.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class GlobalConfig {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                // the running application, as the framework knows it
                sContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }
}
