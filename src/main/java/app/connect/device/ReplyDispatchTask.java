/*
 * Runnable that resends the manager's current list as a successful, non-immediate result, which
 * re-arms the periodic refresh.
 */
package app.connect.device;

public class ReplyDispatchTask implements Runnable {

    public final DeviceManager manager;

    public ReplyDispatchTask(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DeviceManager.dispatchResult(manager, true, manager.devices, false);
    }
}
