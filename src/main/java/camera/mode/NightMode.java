/*
 * Night mode: applyConfig sets the session mode name "night_mode", and resetExposure clears
 * exposure compensation through BaseMode, then may set focus mode 1; otherwise it matches
 * PhotoMode.
 */
package camera.mode;

import android.os.Bundle;

import vendor.camera.CameraSettings;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;

import java.util.List;

public class NightMode extends BaseMode {
    public NightMode(CameraDevice device, CameraDeviceInfo deviceInfo, CameraSettings unit, Bundle extras) {
        super(device, deviceInfo, unit, extras);
    }

    @Override
    public void resetExposure() {
        super.resetExposure();
        if (deviceInfo != null) {
            List focusModeList = deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // Focus mode 1 is set only when deviceInfo exists and its FOCUS_MODE preview range
            // contains 1; with no info or a null list, focus is left unchanged.
            if ((focusModeList != null) && (focusModeList.contains(Integer.valueOf(1)))) {
                device.setParameter(CameraParameter.FOCUS_MODE, 1);
            }
        }
    }

    @Override
    public void applyConfig(CameraDeviceConfig.Builder sessionConfigBuild) {
        sessionConfigBuild.setMode("night_mode");
    }
}
