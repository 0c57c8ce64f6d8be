/*
 * Captures the arguments for CameraManager.openCamera and holds the call back until invoke runs,
 * so the open goes through the invoker interface. The opened device arrives asynchronously through
 * the state callback on the given handler, while invoke itself returns null and lets
 * CameraAccessException propagate to its caller.
 */
package camera.control;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;

public final class CameraDeviceOpener implements VEPrivacyCertCheckEntry.ApiInvoker<Object> {
    public final CameraDevice.StateCallback stateCallback;
    public final CameraManager cameraManager;
    public final Handler callbackHandler;
    public final String cameraIdString;

    public CameraDeviceOpener(CameraManager cameraManager, String cameraIdToOpen, CameraDevice.StateCallback callback, Handler handler) {
        this.cameraManager = cameraManager;
        this.cameraIdString = cameraIdToOpen;
        this.stateCallback = callback;
        this.callbackHandler = handler;
    }

    @Override
    public Object invoke() throws CameraAccessException {
        this.cameraManager.openCamera(this.cameraIdString, this.stateCallback, this.callbackHandler);
        return null;
    }
}
