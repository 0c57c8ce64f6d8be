/*
 * Base click listener that forwards a click to doClick only when no click was forwarded within the
 * interval, 500 ms by default. Clicks in that window are dropped, not queued.
 */
package com.bytedance.mediachooser.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 500;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private boolean enabled = true;
    /**
     * Posted on the main looper after each forwarded click. Each listener instance has its own
     * flag and runnable.
     */
    private final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    private long interval;

    public DebouncingOnClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncingOnClickListener(long interval) {
        this.interval = interval;
    }


    public long getInterval() {
        return interval;
    }

    /**
     * A new interval applies from the next forwarded click; an already posted re-enable keeps its
     * old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }


    @Override
    public final void onClick(View view) {
        if (enabled) {
            enabled = false;
            HANDLER.postDelayed(ENABLE_AGAIN, interval);
            doClick(view);
        }
    }

    public abstract void doClick(View view);
}
