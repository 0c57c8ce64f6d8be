/*
 * Schedules delayed tasks on a shared timer_thread looper Handler and lets callers cancel them
 * with a returned string token. runnableMap links each token to the wrapper posted for it, so
 * cancelTimer can remove both the pending callback and the entry.
 */
package com.bytedance.pitaya.concurrent;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class Timer {
   public static final Timer INSTANCE = new Timer();
   /**
    * Set on the first timer call unless setHandler supplied one; while it is null, cancelTimer
    * only removes the map entry.
    */
   private static Handler handler = null;
   static final ConcurrentHashMap<String, Runnable> runnableMap = new ConcurrentHashMap<>();

   private Timer() {
   }

   public final void cancelTimer(String token) {
      Intrinsics.checkNotNullParameter(token, "token");
      Runnable runnable = runnableMap.get(token);
      if (runnable != null) {
         Handler currentHandler = handler;
         if (currentHandler != null) {
            currentHandler.removeCallbacks(runnable);
         }
      }

      // Runs even when no runnable was found, so cancelling an unknown or already-run token has no
      // effect.
      runnableMap.remove(token);
   }

   public final Handler getHandler() {
      return handler;
   }

   public final void setHandler(Handler handler) {
      Timer.handler = handler;
   }

   public final String timer(final Runnable r, int delayMillis) {
      Intrinsics.checkNotNullParameter(r, "r");
      // Double-checked: the test outside the lock skips locking once the handler is set, and the
      // test inside the lock keeps two callers from both fetching it. The fetch blocks until the
      // timer thread is ready.
      if (handler == null) {
         synchronized (this) {
            if (handler == null) {
               handler = InnerWorkHandler.INSTANCE.getHandler$pitayaconcurrent_release("timer_thread");
            }
         }
      }

      String generated;
      try {
         // The token is the text of a random double below Integer.MAX_VALUE and is not checked for
         // uniqueness, so a repeated token would replace the earlier entry in runnableMap.
         generated = String.valueOf(Math.random() * Integer.MAX_VALUE);
      } catch (Throwable e) {
         generated = r.toString();
      }

      final String token = generated;
      // Removes its own map entry before running the task.
      Runnable removable = () -> {
         runnableMap.remove(token);
         r.run();
      };
      // Stored before posting, so the wrapper always finds its own entry to remove when it runs.
      runnableMap.put(token, removable);
      Handler currentHandler = handler;
      if (currentHandler != null) {
         currentHandler.postDelayed(removable, delayMillis);
      }
      return token;
   }
}
