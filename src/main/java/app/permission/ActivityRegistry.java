package app.permission;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts an activity on the EventBus while it lives: registered in its onCreate, unregistered in
 * its onDestroy, so its @Subscribe handlers receive their events.
 */
public final class ActivityRegistry {

    private ActivityRegistry() {
    }

    public static void register(Activity activity) {
        EventBus.getDefault().register(activity);
    }

    public static void unregister(Activity activity) {
        EventBus.getDefault().unregister(activity);
    }
}
