package app.permission;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The activities that registered themselves and are not destroyed yet, held weakly.
 */
public final class ActivityRegistry {
    private static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    private ActivityRegistry() {
    }

    public static synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }
}
