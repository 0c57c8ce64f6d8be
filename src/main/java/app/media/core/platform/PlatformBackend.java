/*
 * Base for the vendor boost backends, which here only record the uptime at which each boost ends.
 */
package app.media.core.platform;

import android.content.Context;
import android.os.SystemClock;

/**
 * A chip vendor's boost interface. Each boost holds until its duration ends or release().
 */
public abstract class PlatformBackend {
    public long cpuUntil;
    public long gpuUntil;
    public long ufsUntil;

    public boolean init(Context context) {
        return context != null;
    }

    public void boostCpu(long duration) {
        // Deadline in uptime milliseconds: boosting for 500 at uptime 10000 sets cpuUntil to
        // 10500, and a later call overwrites it even with a shorter duration.
        cpuUntil = SystemClock.uptimeMillis() + duration;
    }

    public void boostGpu(long duration) {
        gpuUntil = SystemClock.uptimeMillis() + duration;
    }

    public void boostUfs(long duration) {
        ufsUntil = SystemClock.uptimeMillis() + duration;
    }

    public void release() {
        // Ends every boost at once by resetting all three deadlines.
        cpuUntil = gpuUntil = ufsUntil = 0;
    }
}
