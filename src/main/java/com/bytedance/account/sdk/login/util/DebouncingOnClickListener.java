/*
 * A click listener that drops clicks arriving within an interval of an accepted one. The enabled
 * flag is static, so one accepted click blocks every debouncing listener until the delayed
 * runnable, posted on the clicked view, turns it back on.
 */
package com.bytedance.account.sdk.login.util;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    public static final long DEFAULT_INTERVAL = 500;

    private long interval;
    /**
     * Shared by all instances. setEnabled and the re-enable runnable act globally, while each
     * listener keeps its own interval.
     */
    public static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override public void run() {
            enabled = true;
        }
    };

    public DebouncingOnClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncingOnClickListener(long interval) {
        this.interval = interval;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebouncingOnClickListener.enabled = enabled;
    }

    public abstract void doClick(View v);

    public long getInterval() {
        return interval;
    }

    /**
     * Clicks during the disabled window are discarded, not queued. The flag is cleared before
     * doClick so clicks raised inside it are dropped too.
     */
    @Override public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(ENABLE_AGAIN, interval);
            doClick(v);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
