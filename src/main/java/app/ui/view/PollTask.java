/*
 * Runs a poll callback at most once per scheduling, with an optional cap on total polls.
 * schedule() clears the finished flag and posts the task on a Handler after intervalMs. run() then
 * calls onPoll once and marks it finished, so extra runs before the next schedule() do nothing.
 * resume() and cancel() switch the running flag and manage a thread that also executes run().
 */
package app.ui.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public final class PollTask implements Runnable {
   public final int intervalMs;
   public int maxCount;
   public int repeatCount;
   public PollTask.PollCallback callback;
   public volatile boolean finished;
   public AtomicBoolean running;
   public Thread thread;

   @Override
   public void run() {
      if (this.running.get()) {
         int repeatCount = this.repeatCount;
         int maxCount = this.maxCount;
         // A max count of -1 means no limit
         if (maxCount == -1 || repeatCount < maxCount) {
            if (!this.finished) {
               // The count rises before the callback, so a failing poll still counts toward
               // maxCount. In that case finished stays false, and a later run may try again.
               ++this.repeatCount;

               try {
                  // Each poll gets a new empty map; whatever onPoll puts in it is dropped after
                  // the call.
                  HashMap<String, String> params = new HashMap<>();
                  PollTask.PollCallback callback = this.callback;
                  if (callback != null) {
                     callback.onPoll(params);
                  }

                  this.finished = true;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }
   }

   public PollTask(int intervalMs, int maxCount) {
      this.intervalMs = intervalMs;
      this.maxCount = maxCount;
      this.running = new AtomicBoolean(true);
      this.running.set(true);
      this.thread = new Thread(this);
   }

   @SuppressLint("CJPostDelayLeakDetector")
   public final void schedule() {
      this.finished = false;
      // new Handler() binds to the calling thread's Looper, so schedule() must be called on a
      // thread that has one, such as the main thread.
      new Handler().postDelayed(this, this.intervalMs);
   }

   public final boolean isMaxReached() {
      // Example: maxCount 3 with repeatCount 3 gives true; maxCount -1 never does.
      return this.maxCount != -1 && this.repeatCount >= this.maxCount;
   }

   public final void resume() {
      this.running.set(true);

      Thread current = this.thread;
      if (current != null) {
         if (current.isAlive()) {
            return;
         }
      }

      current = this.thread;
      if (current != null) {
         // A thread that has run to its end can't be started again: a new one takes its place.
         if (current.getState() == Thread.State.TERMINATED) {
            current = this.thread = new Thread(this);
         }
         current.start();
      }

   }

   public final void cancel() {
      this.running.set(false);
      // Once the reference is null, resume() sets running again but starts no thread.
      this.thread = null;
   }

   public interface PollCallback {
      void onPoll(Map<String, String> params) throws JSONException;
   }
}
