/*
 * Base item click listener with the same debounce rule as DebouncingOnClickListener. The first
 * item click goes to doItemClick, and later ones are ignored until the interval, 500 ms by
 * default, has passed.
 */
package com.bytedance.mediachooser.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

public abstract class DebouncingOnItemClickListener implements AdapterView.OnItemClickListener {

    private static final long DEFAULT_INTERVAL = 500;
    /**
     * Bound to the main looper, so the re-enable runnable always runs on the main thread.
     */
    private static Handler HANDLER = new Handler(Looper.getMainLooper());

    private boolean enabled = true;
    private final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    private long interval;

    public DebouncingOnItemClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncingOnItemClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (enabled) {
            // The flag is cleared before doItemClick runs, so an item click raised from inside
            // doItemClick is ignored too.
            enabled = false;
            HANDLER.postDelayed(ENABLE_AGAIN, interval);
            doItemClick(adapterView, view, position, id);
        }
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public abstract void doItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
