/*
 * Runnable that resends the manager's current list as a successful result. Because it passes
 * now=false, dispatchResult also arms the next 30-second refresh unless the manager is stopped.
 */
package app.connect.device;

/**
 * 向回调分发当前设备列表
 */
public class DelayedDispatchTask implements Runnable {

    public final DeviceManager manager;

    public DelayedDispatchTask(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DeviceManager.dispatchResult(manager, true, manager.devices, false);
    }
}
