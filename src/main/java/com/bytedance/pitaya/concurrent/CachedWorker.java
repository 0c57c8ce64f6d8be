/*
 * Runs tasks on a ThreadPoolExecutor backed by an unbounded LinkedBlockingQueue and builds named
 * threads through its own factory. execute forwards to the pool, and queueSize reports how many
 * tasks are waiting. newThread hands out threads from PTYDefaultThreadFactory without starting
 * them. The executor is built without that factory, so the pool uses the standard default thread
 * factory and the named threads come only from newThread.
 */
package com.bytedance.pitaya.concurrent;

import app.util.AppUtils2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CachedWorker implements PTYWorker {
   private final PTYDefaultThreadFactory threadFactory;
   private final ThreadPoolExecutor executor;

   public CachedWorker(int corePoolSize, int maximumPoolSize, String namePrefix, long keepAliveSeconds) {
      Intrinsics.checkNotNullParameter(namePrefix, "namePrefix");
      this.threadFactory = new PTYDefaultThreadFactory(namePrefix);
      // With an unbounded queue, ThreadPoolExecutor queues new tasks once corePoolSize threads
      // exist and does not grow toward maximumPoolSize. The constructor throws
      // IllegalArgumentException when corePoolSize is negative, maximumPoolSize is zero or less or
      // below corePoolSize, or keepAliveSeconds is negative.
      this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
   }

   // Default-argument constructor: mask bit 2 defaults the prefix to "", bit 3 the keep-alive to 60 seconds.
   public CachedWorker(int corePoolSize, int maximumPoolSize, String namePrefix, long keepAliveSeconds, int mask, DefaultConstructorMarker marker) {
      // For example, mask 12 (4 + 8) gives prefix "" and 60 seconds, while mask 4 keeps the given
      // keepAliveSeconds.
      this(corePoolSize, maximumPoolSize, (mask & 4) != 0 ? "" : namePrefix, (mask & 8) != 0 ? 60L : keepAliveSeconds);
   }

   @Override
   public void execute(Runnable runnable) {
      // A null runnable is dropped without error instead of reaching ThreadPoolExecutor, which
      // would throw NullPointerException.
      if (runnable != null) {
         this.executor.execute(runnable);
      }
   }

   @Override
   public Thread newThread(String threadName, Runnable r) {
      Intrinsics.checkNotNullParameter(threadName, "threadName");
      Intrinsics.checkNotNullParameter(r, "r");
      return this.threadFactory.newThread(r, threadName);
   }

   @Override
   public int queueSize() {
      // Counts queued tasks only, not those already running.
      return this.executor.getQueue().size();
   }

   public static final class PTYDefaultThreadFactory implements ThreadFactory {
      private ThreadGroup group;
      /**
       * Starts at 0; getAndIncrement gives each thread from newThread(Runnable) its own increasing
       * number, even when threads are created concurrently.
       */
      private final AtomicInteger count;
      private final String namePrefix;

      public PTYDefaultThreadFactory() {
         // Passes mask 1, so the prefix defaults to "".
         this(null, 1, null);
      }

      public PTYDefaultThreadFactory(String namePrefix) {
         Intrinsics.checkNotNullParameter(namePrefix, "namePrefix");
         this.namePrefix = namePrefix;
         this.count = new AtomicInteger(0);
      }

      // Default-argument constructor: bit 0 of the mask makes the prefix default to "".
      public PTYDefaultThreadFactory(String namePrefix, int mask, DefaultConstructorMarker marker) {
         this((mask & 1) != 0 ? "" : namePrefix);
      }

      public final String getNamePrefix() {
         return this.namePrefix;
      }

      @Override
      public Thread newThread(Runnable runnable) {
         // The name joins "pty-", the prefix, "p-", the counter and "-t"; with prefix "io", the
         // first two threads are pty-iop-0-t and pty-iop-1-t.
         return this.newThread(runnable, AppUtils2.newBuilderWith("pty-").append(this.namePrefix).append("p-").append(this.count.getAndIncrement()).append("-t").toString());
      }

      public final Thread newThread(Runnable runnable, String name) {
         Intrinsics.checkNotNullParameter(name, "name");
         // group is never assigned and stays null, so the thread joins the creating thread's
         // group; stack size 0 means the platform default.
         Thread thread = new Thread(this.group, runnable, name, 0L);
         thread.setDaemon(false);
         // Non-daemon threads keep the process alive while running.
         thread.setPriority(Thread.NORM_PRIORITY);
         return thread;
      }
   }
}
