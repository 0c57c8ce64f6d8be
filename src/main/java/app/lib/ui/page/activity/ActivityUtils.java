package app.lib.ui.page.activity;

import android.app.Activity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;

/**
 * The activity the user sees, from the app's activity stack.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return ActivityStack.getTopActivity();
    }
}
