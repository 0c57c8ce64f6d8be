/*
 * Wraps a camera2 CameraDevice close call in the invoker interface, so the device closes only when
 * invoke runs; invoke always returns null.
 */
package camera.control;

import android.hardware.camera2.CameraDevice;

import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;

public final class CameraDeviceCloser implements VEPrivacyCertCheckEntry.ApiInvoker<Object> {
    public final CameraDevice cameraDevice;

    public CameraDeviceCloser(CameraDevice device) {
        this.cameraDevice = device;
    }

    @Override
    public Object invoke() {
        this.cameraDevice.close();
        return null;
    }
}
