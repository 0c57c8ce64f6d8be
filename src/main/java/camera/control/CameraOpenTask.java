/*
 * Performs the vendor camera open step as an invokable action. It copies the camera's handler and
 * settings into the shared static vendor camera kit, then binds the device callback and returns
 * that call's result, or -100 when no settings are present.
 */
package camera.control;

import android.os.Handler;

import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;
import com.ss.android.ttvecamera.TEVendorCamera;

import vendor.camera.CameraSettings;
import vendor.camera.VendorCameraKit;
import vendor.camera.VendorLog;

public class CameraOpenTask implements VEPrivacyCertCheckEntry.ApiInvoker {

    public final TEVendorCamera camera;

    public CameraOpenTask(TEVendorCamera camera) {
        super();
        this.camera = camera;
    }

    @Override
    public Object invoke() throws Exception {
        VendorCameraKit sVendorCamera = TEVendorCamera.sVendorCamera;
        Handler handler = camera.handler;
        CameraSettings settings = camera.settings;
        // The shared kit is updated before the null check, so a failed open still leaves null
        // settings in it.
        sVendorCamera.handler = handler;
        sVendorCamera.settings = settings;
        int result;
        if (settings == null) {
            VendorLog.error("VendorCamera", "open failed, must set camera setting");
            result = -100;
        } else {
            result = VendorCameraKit.device.bindCallback(handler, settings);
        }
        return result;
    }
}
