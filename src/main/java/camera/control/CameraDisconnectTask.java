/*
 * Runnable that re-applies the owner's current state and then, if a listener is set, reports a
 * disconnect error with code -409, the owner's camera id and its API.
 */
package camera.control;

public class CameraDisconnectTask implements Runnable {
    public final CacheEntry owner;

    public CameraDisconnectTask(CacheEntry.Info camera, CacheEntry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.updateState(this.owner.currentState);

        if (this.owner.listener != null) {
            this.owner.listener.onError(this.owner.info.cameraId, -409, "Camera onDisconnected", owner.cameraApi);
        }
    }
}
