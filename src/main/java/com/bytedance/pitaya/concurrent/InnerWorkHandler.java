/*
 * Provides process-wide executors and named looper threads: a shared worker for general tasks, a
 * "dq" dispatch queue, a task-execution queue built by init, and Handlers for threads keyed by
 * name. getHandler creates a looper thread for a name on first use through the worker's newThread,
 * then waits on globalLock until that thread registers its Handler in handlerMap. runByOrder and
 * Timer post work to such Handlers. taskExeDispatchQueue drops tasks until init has built its
 * queue.
 */
package com.bytedance.pitaya.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class InnerWorkHandler implements Executor {
   private static final String DISPATCH_QUEUE_NAME_PREFIX = "dq";
   public static final InnerWorkHandler INSTANCE = new InnerWorkHandler();
   private static final String ORDER_THREAD_NAME = "pty-ord-t";
   private static final String TASK_WORK_QUEUE_NAME_PREFIX = "twq";
   private static final String WORK_QUEUE_NAME_PREFIX = "wq";
   /**
    * Handler of the pty-ord-t thread, reassigned on each runByOrder call.
    */
   private static Handler orderedH;
   private static PTYWorker taskDispatchQueue;
   /**
    * Null until init runs.
    */
   private static PTYWorker taskExeDispatchQueue;
   private static PTYWorker workerInstance;
   /**
    * Monitor that guards Handler creation and the wait for it; each looper thread calls notifyAll
    * on it after registering its Handler.
    */
   static final Object globalLock;
   /**
    * Maps a thread name to its Handler; only the looper threads fill it, and they do so inside
    * globalLock.
    */
   static final ConcurrentHashMap<String, Handler> handlerMap = new ConcurrentHashMap<>();
   /**
    * Maps a thread name to its Thread and also serves as the lock, so at most one thread is
    * created and started per name.
    */
   private static final ConcurrentHashMap<String, Thread> threadMap;

   static {
      workerInstance = new DefaultWorker(2, "wq");
      taskDispatchQueue = new DefaultWorker(3, "dq");
      globalLock = new Object();
      threadMap = new ConcurrentHashMap<>();
   }

   private InnerWorkHandler() {
   }

   @Override
   public void execute(Runnable r) {
      Intrinsics.checkNotNullParameter(r, "r");
      // Uses whichever worker is current, which init may have replaced.
      workerInstance.execute(r);
   }

   // Lazily starts a looper thread for the given name and blocks until its handler is registered.
   public final Handler getHandler$pitayaconcurrent_release(String threadName) {
      try {
         Intrinsics.checkNotNullParameter(threadName, "threadName");
         // Fast path: an already registered Handler is returned without taking any lock.
         if (handlerMap.get(threadName) != null) {
            return handlerMap.get(threadName);
         }
         synchronized (threadMap) {
            if (threadMap.get(threadName) == null) {
               threadMap.put(threadName, workerInstance.newThread(threadName, () -> {
                  // Creating the Handler under globalLock pairs with the wait loop below, so a
                  // waiter cannot miss the notifyAll.
                  synchronized (globalLock) {
                     if (handlerMap.get(threadName) == null) {
                        // Looper.prepare ties a new Looper to this thread, and myLooper then
                        // returns it.
                        Looper.prepare();
                        Looper looper = Looper.myLooper();
                        if (looper == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        }
                        Handler handler = new Handler(looper);
                        handlerMap.put(threadName, handler);
                        globalLock.notifyAll();
                     }
                  }
                  if (handlerMap.get(threadName) != null) {
                     // Looper.loop runs this thread's message queue and returns only when the
                     // looper quits, so the thread stays alive serving posted work.
                     Looper.loop();
                  }
               }));
               Thread thread = threadMap.get(threadName);
               // The thread is stored first and then started while the threadMap lock is still
               // held.
               if (thread != null) {
                  thread.start();
               }
            }
         }
         synchronized (globalLock) {
            // Looping covers spurious wakeups and notifies meant for other names; wait releases
            // globalLock so the looper thread can register its Handler.
            while (handlerMap.get(threadName) == null) {
               globalLock.wait();
            }
         }
         Handler handler = handlerMap.get(threadName);
         if (handler == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         return handler;
      } catch (Throwable thrown) {
         // An InterruptedException from wait leaves unchecked through sneakyThrow; the throw
         // statement satisfies the compiler, since sneakyThrow never returns normally.
         throw sneakyThrow(thrown);
      }
   }

   public final void init(PTYWorker worker, int threadCount) {
      if (worker != null) {
         workerInstance = worker;
      }

      // Each call builds a new queue with threadCount; a null worker keeps the current one.
      taskExeDispatchQueue = new DefaultWorker(threadCount, "twq");
   }

   public final boolean isMainThread() {
      // A thread without a Looper gets null from myLooper, which never equals the main looper, so
      // the result is false.
      return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
   }

   public final void runByOrder(Runnable block) {
      Intrinsics.checkNotNullParameter(block, "block");
      // Blocks on the first call until pty-ord-t has its Handler; posted blocks then run one at a
      // time, in post order, on that single thread.
      orderedH = getHandler$pitayaconcurrent_release("pty-ord-t");
      Handler handler = orderedH;
      if (handler != null) {
         handler.post(block);
      }
   }

   public final void taskDispatchQueue(Runnable r) {
      Intrinsics.checkNotNullParameter(r, "r");
      taskDispatchQueue.execute(r);
   }

   public final void taskExeDispatchQueue(Runnable r) {
      Intrinsics.checkNotNullParameter(r, "r");
      Executor executor = taskExeDispatchQueue;
      if (executor != null) {
         executor.execute(r);
      }

   }

   public final int workerQueueSize() {
      return workerInstance.queueSize();
   }

   // Rethrows any throwable, including checked ones such as InterruptedException, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
