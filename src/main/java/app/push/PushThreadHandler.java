/*
 * Runs push work on one shared background HandlerThread. Tasks are posted right away or after a
 * delay, and each incoming message is offered to the registered callbacks in set iteration order
 * until one returns true.
 */
package app.push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import java.util.HashSet;
import java.util.Set;

public class PushThreadHandler implements WeakHandler.IHandler {

    public static HandlerThread thread;
    public final WeakHandler handler;
    public final Set<Handler.Callback> callbacks = new HashSet<>();

    public PushThreadHandler() {
        // The static thread is created and started only by the first constructor call; later
        // instances reuse its Looper.
        if (thread == null) {
            thread = new HandlerThread("PushThreadHandler");
            thread.start();
        }
        handler = new WeakHandler(thread.getLooper(), this);
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void postTask(Runnable runnable, long delay) {
        // A zero or negative delay posts without delay, so postTask(r, 0) and postTask(r, -5) both
        // queue r right away.
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static PushThreadHandler instance;

    public static PushThreadHandler getInstance() {
        if (instance == null) {
            synchronized (PushThreadHandler.class) {
                if (instance == null) {
                    instance = new PushThreadHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMsg(Message msg) {
        // Dispatch holds the set's lock, so code that changes the set while holding the same lock
        // cannot alter it mid-loop; HashSet gives no fixed callback order.
        synchronized (callbacks) {
            for (Handler.Callback callback : callbacks) {
                if (callback.handleMessage(msg)) {
                    break;
                }
            }
        }
    }
}
