/*
 * Video mode that reads its options from unit.extras and applies them in two stages. applyConfig
 * picks the session fps range and, when deviceInfo exists, turns on AI night video, super or plain
 * stabilization and HDR where supported, writing each enabled option to this.extras. resetExposure
 * then sends the preview fps range, flip flag and focus mode 2. superStabilization links the two,
 * so applyConfig must run first for the 60 fps range to be used.
 */
package camera.mode;

import android.annotation.TargetApi;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;

import vendor.camera.CameraSettings;
import vendor.camera.VendorLog;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;

import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoMode extends BaseMode {
    /**
     * Set only by applyConfig, which clears it on every call; stays false when deviceInfo is null
     * or super stabilization was not configured.
     */
    public boolean superStabilization = false;

    public VideoMode(CameraDevice device, CameraDeviceInfo deviceInfo, CameraSettings unit, Bundle extras) {
        super(device, deviceInfo, unit, extras);
    }

    @Override
    public void resetExposure() {
        super.resetExposure();
        // A 60–60 range here mirrors the VIDEO_DYNAMIC_FPS that applyConfig set for super
        // stabilization.
        if (superStabilization) {
            device.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(60, 60));
        } else {
            int[] range30fps = unit.extras.getIntArray("video_fps");
            // Fall back to 30 fps when no valid range is given or facing is 2
            if ((range30fps == null) || (range30fps.length < 2) || (unit.facing == 2)) {
                range30fps = new int[] {30, 30};
            }
            // For example video_fps {24, 60} with facing 0 gives Range(24, 60); a one-element
            // array or facing 2 gives Range(30, 30).
            device.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(range30fps[0], range30fps[1]));
            VendorLog.debug("CameraUnitVideoMode", "setPreviewParameter set CONTROL_AE_TARGET_FPS_RANGE to " + Arrays.toString(range30fps));
        }
        // Flip is enabled only when unit.mode is exactly "front_main"; a null mode gives false.
        device.setParameter(CameraParameter.CAPTURE_FLIP_MODE_ENABLE, "front_main".equals(unit.mode));
        if (deviceInfo != null) {
            List focusModeList = deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // Focus mode 2 is sent only when the device lists it among FOCUS_MODE preview values.
            if ((focusModeList != null) && (focusModeList.contains(Integer.valueOf(2)))) {
                device.setParameter(CameraParameter.FOCUS_MODE, 2);
            }
        }
    }

    @Override
    public void applyConfig(CameraDeviceConfig.Builder sessionConfigBuild) {
        sessionConfigBuild.setMode("video_mode");
        int[] value = unit.extras.getIntArray("video_fps");
        // Same fallback as resetExposure, so session and preview ranges agree: null, shorter than
        // two entries, or facing 2 all give {30, 30}.
        if ((value == null) || (value.length < 2) || (unit.facing == 2)) {
            value = new int[]{30, 30};
        }

        sessionConfigBuild.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range<>(value[0], value[1]));
        VendorLog.debug("CameraUnitVideoMode", "setSessionConfig set VIDEO_DYNAMIC_FPS to " + Arrays.toString(value));

        String logInfo;
        List avaliableVideoStabilizationModes;
        // Cleared before the checks so a repeated call without super stabilization does not leave
        // a stale 60 fps for resetExposure.
        superStabilization = false;

        if (deviceInfo != null) {
            // AI night video is applied only for facing 0 and when the device supports the
            // parameter; otherwise it is just logged as unsupported.
            if (unit.extras.getBoolean("enable_ai_night_video")) {
                if (!(deviceInfo.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE)) ||
                        !(unit.facing == 0)) {
                    logInfo = "setSessionConfig, AI_NIGHT_VIDEO_MODE is not support";
                } else {
                    sessionConfigBuild.setParameter(CameraParameter.AI_NIGHT_VIDEO_MODE, 1);
                    // The result goes to this.extras, the bundle given to the constructor, while
                    // the request flags are read from unit.extras.
                    extras.putBoolean("enable_ai_night_video", true);
                    logInfo = "setSessionConfig, AI_NIGHT_VIDEO_MODE is set";
                }
                VendorLog.debug("CameraUnitVideoMode", logInfo);
            }
            // Super stabilization takes precedence: when its flag is set, plain stabilization is
            // not considered, and unlike the plain branch it has no facing check.
            if (unit.extras.getBoolean("enable_super_Stabilization")) {
                avaliableVideoStabilizationModes = deviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE)) {
                    if (avaliableVideoStabilizationModes.contains("super_stabilization")) {
                        sessionConfigBuild.setParameter(CameraParameter.VIDEO_STABILIZATION_MODE, "super_stabilization");
                        // Sets VIDEO_DYNAMIC_FPS a second time, to 60–60, after the range chosen
                        // above.
                        sessionConfigBuild.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range<>(60, 60));
                        superStabilization = true;
                        extras.putBoolean("enable_super_Stabilization", true);
                        logInfo = "setSessionConfig, SUPER_STABILIZATION is set";
                    } else {
                        logInfo = "setSessionConfig, SUPER_STABILIZATION is not support";
                    }
                } else {
                    logInfo = "setSessionConfig, VIDEO_STABILIZATION_MODE is not support";
                }
                VendorLog.debug("CameraUnitVideoMode", logInfo);
            } else if (unit.extras.getBoolean("enable_video_stabilization")) {
                avaliableVideoStabilizationModes = deviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                // Plain stabilization needs facing 0, parameter support and "video_stabilization"
                // in the available modes.
                if ((!(deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE))) ||
                        !(unit.facing == 0)) {
                    logInfo = "setSessionConfig, VIDEO_STABILIZATION_MODE is not support";
                } else {
                    if (avaliableVideoStabilizationModes.contains("video_stabilization")) {
                        sessionConfigBuild.setParameter(CameraParameter.VIDEO_STABILIZATION_MODE, "video_stabilization");
                        extras.putBoolean("enable_video_stabilization", true);
                        logInfo = "setSessionConfig, VIDEO_STABILIZATION is set";
                    } else {
                        logInfo = "setSessionConfig, VIDEO_STABILIZATION is not support";
                    }
                }
                VendorLog.debug("CameraUnitVideoMode", logInfo);
            }
            // HDR is checked independently of the stabilization branches and has no facing
            // condition.
            if (unit.extras.getBoolean("enable_video_hdr")) {
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                    VendorLog.debug("CameraUnitVideoMode", "setSessionConfig, VIDEO_3HDR_MODE support");
                    sessionConfigBuild.setParameter(CameraParameter.VIDEO_3HDR_MODE, "on");
                    extras.putBoolean("enable_video_hdr", true);
                    logInfo = "setSessionConfig, VIDEO_3HDR_MODE is set";
                } else {
                    logInfo = "setSessionConfig, VIDEO_3HDR_MODE is not support";
                }
                VendorLog.debug("CameraUnitVideoMode", logInfo);
            }
        }

    }
}
