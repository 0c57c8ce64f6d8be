// Stand-in for the casting SDK's dispatcher: runs tasks on one background "GardaLor" thread.
package com.byted.cast.common;

import android.os.Handler;
import android.os.HandlerThread;

public class Dispatcher {
    private static Dispatcher instance;
    private final Handler handler;

    private Dispatcher() {
        HandlerThread thread = new HandlerThread("GardaLor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void runOnGardaLorThread(Runnable task) {
        handler.post(task);
    }
}
