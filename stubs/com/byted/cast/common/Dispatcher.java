// Stand-in for the casting SDK's dispatcher: runs tasks on one background "GardaLor" thread.
package com.byted.cast.common;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Dispatcher {
    private static Dispatcher instance;
    private final Handler handler;
    private final Map<String, ScheduledExecutorService> schedules = new HashMap<>();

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

    public android.os.Looper getGardaLorThreadLooper() {
        return handler.getLooper();
    }

    public void runOnGardaLorThread(Runnable task) {
        handler.post(task);
    }

    /** Runs the task after delaySeconds, then every periodSeconds (once when 0); a name holds one schedule. */
    public synchronized void schedule(String name, Runnable task, int delaySeconds, int periodSeconds) {
        shutdownScheduleService(name);
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        if (periodSeconds > 0) {
            service.scheduleAtFixedRate(task, delaySeconds, periodSeconds, TimeUnit.SECONDS);
        } else {
            service.schedule(task, delaySeconds, TimeUnit.SECONDS);
        }
        schedules.put(name, service);
    }

    public synchronized void shutdownScheduleService(String name) {
        ScheduledExecutorService service = schedules.remove(name);
        if (service != null) {
            service.shutdown();
        }
    }
}
