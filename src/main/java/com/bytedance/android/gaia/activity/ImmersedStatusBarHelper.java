/*
 * Sets the status-bar colour on the given activity's window, and does nothing while the activity
 * has no window.
 */
package com.bytedance.android.gaia.activity;

import android.app.Activity;

/**
 * Colours the status bar of a page.
 */
public class ImmersedStatusBarHelper {
    private final Activity activity;

    public ImmersedStatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarColorInt(int color) {
        if (activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
