/*
 * Executor that can also create named threads and report its pending-task count.
 */
package com.bytedance.pitaya.concurrent;

import java.util.concurrent.Executor;

public interface PTYWorker extends Executor {
   Thread newThread(String threadName, Runnable r);

   int queueSize();
}
