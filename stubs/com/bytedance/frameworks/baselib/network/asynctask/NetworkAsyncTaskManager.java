// Stand-in for the maker's network library: one scheduled thread per task type that runs posted tasks after their delay.
package com.bytedance.frameworks.baselib.network.asynctask;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkAsyncTaskManager {
    private static final Map<NetworkAsyncTaskType, NetworkAsyncTaskManager> INSTANCES = new EnumMap<>(NetworkAsyncTaskType.class);
    private final ScheduledExecutorService executor;

    private NetworkAsyncTaskManager(NetworkAsyncTaskType type) {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "net-task-" + type.name().toLowerCase());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized NetworkAsyncTaskManager inst(NetworkAsyncTaskType type) {
        NetworkAsyncTaskManager manager = INSTANCES.get(type);
        if (manager == null) {
            manager = new NetworkAsyncTaskManager(type);
            INSTANCES.put(type, manager);
        }
        return manager;
    }

    public void postTask(NetworkAsyncTask task) {
        if (task.periodMs > 0) {
            executor.scheduleWithFixedDelay(task, task.delayMs, task.periodMs, TimeUnit.MILLISECONDS);
        } else {
            executor.schedule(task, task.delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
