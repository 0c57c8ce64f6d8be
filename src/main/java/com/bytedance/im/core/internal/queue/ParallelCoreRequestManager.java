/*
 * A parallel request queue for core requests, differing only in name and log tag; create() defers
 * loading it through IMRequestQueueManager.
 */
package com.bytedance.im.core.internal.queue;

public class ParallelCoreRequestManager extends ParallelRequestManager {

    public static Runnable create() {
        return new Runnable() {
            @Override
            public void run() {
                IMRequestQueueManager.inst().loadCoreParallelRequestManager();
            }
        };
    }

    @Override
    public String getQueueName() {
        // Appends to the parent name, giving "IM-REQUEST-QUEUE-P-Core".
        return super.getQueueName() + "-" + "Core";
    }

    @Override
    public String getLogTag() {
        return "ParallelCoreRequestManager";
    }
}
