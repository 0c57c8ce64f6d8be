/*
 * Slow-motion variant of VideoMode. resetExposure first runs VideoMode's version, whose
 * superStabilization field stays false here because only VideoMode.applyConfig sets it, then sends
 * a 240–240 fps range, the flip flag and focus mode 2 again. applyConfig replaces VideoMode's
 * entirely, so no AI night video, stabilization or HDR option is set.
 */
package camera.mode;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;

import androidx.annotation.RequiresApi;

import vendor.camera.CameraSettings;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SlowVideoMode extends VideoMode {

    public SlowVideoMode(CameraDevice device, CameraDeviceInfo deviceInfo, CameraSettings unit, Bundle extras) {
        super(device, deviceInfo, unit, extras);
    }

    @Override
    public void resetExposure() {
        super.resetExposure();
        // Sent after VideoMode's fps range, so this is the last range the device receives.
        device.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(240, 240));
        device.setParameter(CameraParameter.CAPTURE_FLIP_MODE_ENABLE, "front_main".equals(unit.mode));
        if (deviceInfo != null) {
            List focusModeList = deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            if ((focusModeList != null) && (focusModeList.contains(Integer.valueOf(2)))) {
                device.setParameter(CameraParameter.FOCUS_MODE, 2);
            }
        }
    }

    @Override
    public void applyConfig(CameraDeviceConfig.Builder sessionConfigBuild) {
        sessionConfigBuild.setMode("slowvideo_mode");
        unit.extras.getIntArray("video_fps");
        // Slow motion always runs at a fixed 240 fps
        sessionConfigBuild.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range<>(240, 240));
    }
}
