package com.bytedance.account.sdk.login.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread, telling the listener each remaining second down
 * to 0, as for the resend-code button.
 */
public class CountdownTicker {
    private final long mSeconds;
    private final TickListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mRemaining;
    private boolean mRunning;

    public interface TickListener {
        void onTick(long time);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mListener.onTick(mRemaining);
            if (mRemaining > 0) {
                mRemaining--;
                mHandler.postDelayed(this, 1000);
            } else {
                mRunning = false;
            }
        }
    };

    public CountdownTicker(long seconds, TickListener listener) {
        mSeconds = seconds;
        mListener = listener;
    }

    /** Starts counting from the full time, unless a count is running. */
    public void start() {
        if (!mRunning) {
            restart();
        }
    }

    /** Counts again from the full time. */
    public void restart() {
        mHandler.removeCallbacks(mTick);
        mRemaining = mSeconds;
        mRunning = true;
        mTick.run();
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
