package app.main.phone.connect;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the device binding flow, oldest first, so the last step can close them all.
 */
public final class CacheEntry {
    private static final CacheEntry INSTANCE = new CacheEntry();

    public final List<Activity> activities = new ArrayList<>();

    public static CacheEntry getInstance() {
        return INSTANCE;
    }
}
