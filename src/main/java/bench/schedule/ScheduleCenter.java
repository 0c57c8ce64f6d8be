/*
 * Runs one background worker on a scheduled thread pool. The worker waits on a shared lock and,
 * once let through, takes ready triggers from a shared queue and hands each to the same pool. The
 * running and paused flags steer it: while running is set and paused is not, it only sleeps, and
 * setting paused ends the worker. The trigger list and every wait go through the one lock object,
 * and each wait ends after 10 seconds or when that lock is notified.
 */
package bench.schedule;

import bench.util.Log2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScheduleCenter {
    /**
     * The instance is built eagerly when the class loads, and its constructor starts the worker at
     * once.
     */
    public static ScheduleCenter instance = new ScheduleCenter();
    /**
     * While this is true and paused is false, the worker does nothing but wait. It must be cleared
     * before the worker reads the trigger queue.
     */
    public AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Once this turns true, the worker returns at its next loop check, and this class never
     * submits it again.
     */
    public AtomicBoolean paused = new AtomicBoolean(false);
    public final Object lock = new Object();
    public ScheduledExecutorService executor;
    public Runnable worker;
    /**
     * Guarded by lock for reads and removal, because LinkedList is not thread-safe. The volatile
     * modifier covers only the reference.
     */
    public volatile LinkedList<Trigger> triggers;
    public long pollInterval = 10L;

    public ScheduleCenter() {
        // The worker holds one pool thread for its whole life. On a single-core device the pool
        // has one thread, so trigger tasks queue behind the worker.
        this.executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
        this.triggers = new LinkedList<>();
        this.worker = new Runnable() {
            @Override
            public void run() {
                // The outer loop runs its body only once: the inner loop repeats until paused is
                // set, and then the worker returns.
                while (true) {
                    while (!ScheduleCenter.this.paused.get()) {
                        String message = "run: new while------------------";
                        Log2.logError("BXScheduleCenter", message);
                        try {
                            // wait(10000) returns on notify, on timeout or on a spurious wake-up,
                            // and the loop condition then re-checks both flags. Interrupts are
                            // swallowed so the loop keeps going.
                            while (ScheduleCenter.this.running.get() && !ScheduleCenter.this.paused.get()) {
                                synchronized (ScheduleCenter.this.lock) {
                                    try {
                                        ScheduleCenter.this.lock.wait(10000L);
                                    } catch (InterruptedException e) {
                                    }
                                }
                            }

                            // The emptiness check holds the lock, but the lock is released before
                            // getAvailableTriggers takes it again, so the queue can change between
                            // the two.
                            synchronized(ScheduleCenter.this.lock) {
                                if (ScheduleCenter.this.triggers.isEmpty()) {
                                    try {
                                        message = "run: trigger wait";
                                        Log2.logError("BXScheduleCenter", message);
                                        ScheduleCenter.this.lock.wait(10000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // continue restarts the paused-check loop, so an empty queue
                                    // costs one 10-second wait per pass instead of a busy spin.
                                    continue;
                                }
                            }
                            List<Trigger> availTriggers = ScheduleCenter.getAvailableTriggers(ScheduleCenter.this);
                            if (!availTriggers.isEmpty()) {
                                message = "triggerList is execute " + availTriggers.size();
                                Log2.logError("BXScheduleCenter", message);

                                for(final Trigger trigger : availTriggers) {
                                    message = "run: trigger ";
                                    Log2.logError("BXScheduleCenter", message);
                                    // Each trigger gets its own pool task, so a slow one does not
                                    // hold up the worker thread.
                                    ScheduleCenter.this.executor.execute(new Runnable() {
                                        public void run() {
                                            try {
                                                // always fails with a NullPointerException, reported below
                                                throw null;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                message = "triggerList is empty";
                                Log2.logError("BXScheduleCenter", message);
                                Trigger next = ScheduleCenter.this.triggers.get(0);
                                long now = System.currentTimeMillis();
                                // always fails with a NullPointerException, reported below
                                throw null;
                            }
                        } catch (Exception e) {
                            // An exception in one pass is printed and the loop moves on to the
                            // next pass, so the worker thread survives it.
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
        };
        this.executor.execute(this.worker);
    }

    /**
     * Takes scheduleCenter.lock itself. Java monitors are reentrant, so a caller already holding
     * the lock can still call it.
     */
    public static List<Trigger> getAvailableTriggers(ScheduleCenter scheduleCenter) {
        List<Trigger> list = new ArrayList<>();
        synchronized(scheduleCenter.lock) {
            int len = scheduleCenter.triggers.size();
            long currentTime = System.currentTimeMillis();
            String tick = "getAvailableTriggers: " + len;

            // With an empty queue this branch is skipped, nothing is removed and an empty list is
            // returned.
            if (len > 0) {
                Trigger trigger = scheduleCenter.triggers.get(0);
                StringBuilder message = new StringBuilder();
                message.append("getAvailableTriggers: next time: ");
                // a queued trigger always ends here with a NullPointerException
                throw null;
            }
            // removeAll compares with equals, which Trigger does not override, so only the very
            // objects in list leave the queue.
            scheduleCenter.triggers.removeAll(list);
        }

        String message = "getAvailableTriggers availTriggers  : "
                + list.size();
        return list;
    }
}
