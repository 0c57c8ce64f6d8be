/*
 * Base for camera modes that share a device, its info, settings and an extras bundle: applyConfig
 * names the mode on a session builder, and resetExposure pushes preview parameters to the device,
 * starting from zero exposure compensation.
 */
package camera.mode;

import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;

import vendor.camera.CameraSettings;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;

public abstract class BaseMode {
    public CameraDevice device;
    public CameraSettings unit;
    public Bundle extras;
    public CameraDeviceInfo deviceInfo;

    public BaseMode(CameraDevice device, CameraDeviceInfo deviceInfo, CameraSettings unit, Bundle extras) {
        this.device = device;
        this.unit = unit;
        this.deviceInfo = deviceInfo;
        this.extras = extras;
    }

    /**
     * Subclasses call this first, then add their own settings.
     */
    public void resetExposure() {
        device.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,0);
    }

    public abstract void applyConfig(CameraDeviceConfig.Builder sessionConfigBuilder);
}
