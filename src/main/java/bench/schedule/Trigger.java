/*
 * A queue entry for ScheduleCenter that holds a thread-safe counter starting at zero.
 */
package bench.schedule;

import java.util.concurrent.atomic.AtomicInteger;

public class Trigger {
    public Trigger() {
        this.counter = new AtomicInteger(0);
    }

    public AtomicInteger counter;
}
