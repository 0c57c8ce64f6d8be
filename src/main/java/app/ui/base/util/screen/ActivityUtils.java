package app.ui.base.util.screen;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size of the device, read from the application's display metrics once init has run.
 */
public final class ActivityUtils {
    private static Application application;

    private ActivityUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        // Before init (the application reads the screen ratio first) the system metrics serve.
        return (application != null ? application.getResources() : Resources.getSystem()).getDisplayMetrics();
    }
}
