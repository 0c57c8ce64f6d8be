// Stand-in for the crash SDK: a background thread with a handler that runs posted tasks.
package com.bytedance.crash.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public final class ThreadWithHandler {
    private final Handler handler;

    ThreadWithHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
