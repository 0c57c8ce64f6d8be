package app.pay.sdk.base.event;

import android.app.Activity;

/**
 * Closes a cashier page that a bridge call ends.
 */
public final class EventHelper {
    private EventHelper() {
    }

    /** A missing or already finishing page is left as it is. */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
