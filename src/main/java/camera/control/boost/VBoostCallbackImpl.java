package camera.control.boost;

import android.ss.com.vboost.CapabilityType;

import app.capability.request.RequestManager;
import app.media.core.PerformanceLevel;
import app.media.core.RequestCanceller;
import app.media.core.TaskInfo;
import app.media.core.draw.ShapeUtils;

/**
 * The recorder's boost listener: asks the device's capability manager for a boost of a
 * capability (1-based code) and restores it.
 */
public class VBoostCallbackImpl implements VBoostListener {

    public boolean isBoostSupported(int capability) {
        return RequestManager.SingletonHolder.INSTANCE.isSupported(CapabilityType.fromValue(ShapeUtils.toIndex(capability)));
    }

    /** Raises the capability to level for duration ms. */
    public void boost(int capability, int level, long duration) {
        RequestCanceller.cancelTask(new TaskInfo(CapabilityType.fromValue(ShapeUtils.toIndex(capability)),
                PerformanceLevel.fromValue(level), duration));
    }

    /** Sends a finished task at level 0, which ends the boost. */
    public void restore(int capability) {
        TaskInfo task = new TaskInfo(CapabilityType.fromValue(ShapeUtils.toIndex(capability)), PerformanceLevel.LEVEL_0, 0L);
        task.done = true;
        RequestCanceller.cancelTask(task);
    }
}
