package app.core.base.util.activity;

import android.content.Context;

import com.quasavex.mrc.base.utils.ContextHolder;

/**
 * Gives the application context to code that runs outside an activity.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Context getContext() {
        if (ContextHolder.getApplicationContext() == null) {
            try {
                ContextHolder.setApplicationContext((android.app.Application) Class
                        .forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ContextHolder.getApplicationContext();
    }
}
