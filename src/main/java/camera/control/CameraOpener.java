/*
 * Holds opening a legacy android.hardware.Camera back until invoke runs, then returns the opened
 * Camera; any exception from Camera.open propagates out of invoke.
 */
package camera.control;

import android.hardware.Camera;

import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;

public final class CameraOpener implements VEPrivacyCertCheckEntry.ApiInvoker {
    public final int cameraId;

    public CameraOpener(int cameraId) {
        this.cameraId = cameraId;
    }

    // A negative id opens the default camera.
    @Override
    public Object invoke() throws Exception {
        return this.cameraId >= 0 ? Camera.open(this.cameraId) : Camera.open();
    }
}
