/*
 * Runs tasks on a pool of threadCount threads made by the shared thread factory with the given
 * name prefix.
 */
package com.bytedance.pitaya.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * PTYWorker with a fixed number of named threads; extra tasks wait in an unbounded queue.
 */
public final class DefaultWorker implements PTYWorker {
   private final CachedWorker.PTYDefaultThreadFactory threadFactory;
   private final ThreadPoolExecutor executor;

   public DefaultWorker(int threadCount, String namePrefix) {
      this.threadFactory = new CachedWorker.PTYDefaultThreadFactory(namePrefix);
      // Core and maximum size are both threadCount and the queue is unbounded, so the pool never
      // grows past threadCount and extra tasks wait instead of being rejected. A threadCount below
      // 1 makes the constructor throw IllegalArgumentException.
      this.executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue<>(), threadFactory);
   }

   @Override
   public void execute(Runnable runnable) {
      // Null tasks are dropped here rather than passed to the executor, which would throw.
      if (runnable != null) {
         this.executor.execute(runnable);
      }
   }

   @Override
   public Thread newThread(String threadName, Runnable r) {
      return this.threadFactory.newThread(r, threadName);
   }

   @Override
   public int queueSize() {
      // Counts only the waiting tasks, not the running ones.
      return this.executor.getQueue().size();
   }
}
