/*
 * Runnable that forwards event code 0 with a null message for the owner's camera to its listener,
 * or logs an error when no listener is attached.
 */
package camera.control;

import vendor.camera.VendorLog;

public class CameraErrorTask implements Runnable {
    public final CacheEntry owner;

    public CameraErrorTask(CacheEntry.Info info, CacheEntry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (this.owner.listener != null) {
            this.owner.listener.onEvent(this.owner.info.cameraId, 0, null, this.owner.cameraApi);
        } else {
            VendorLog.error("TECamera2", "mCameraEvents is null!");
        }
    }
}
