/*
 * Holds the settings and runtime flags for one camera session as mutable public fields with
 * defaults, so callers read and write them directly with no validation or locking. The
 * constructors set only the context, the facing and, optionally, the preview size; every other
 * field starts at its default. Nested types carry related data: exposure-compensation bounds with
 * a check for whether adjustment is possible, zoom limits, listener interfaces for zoom changes,
 * and a static table mapping parameter key strings to the class each value is expected to have.
 */
package camera.control;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TEFocusParameters;
import com.ss.android.ttvecamera.TEFrameRateRange;
import com.ss.android.ttvecamera.TEFrameSizei;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils2;

public class CameraConfig2 {

    public Context context;

    public int facing = 1;

    public TEFrameRateRange fpsRange = new TEFrameRateRange(7, 30);

    public int flashMode = 0;

    public int focusMode = 0;

    public int cameraIdValue = -1;

    public boolean enableAntiShake = false;

    public boolean enableWideAngle = false;

    public boolean autoFocus = true;

    public boolean enableHdr = false;

    public boolean enableTorch = false;

    public boolean enableNightMode = false;

    /** Video stabilisation asked for; the video modes then open a stabilised session. */
    public boolean videoStable = false;

    /** Capture sessions run on the mode's own background thread instead of the camera handler. */
    public boolean useBackgroundHandler = false;

    public boolean enableBeauty = false;

    public float zoomRatio = -1.0f;

    /**
     * Each instance gets its own size object, so the width-and-height constructor can write into
     * it without affecting other configs.
     */
    public TEFrameSizei previewSize = new TEFrameSizei(1280, 720);

    public TEFrameSizei pictureSize = new TEFrameSizei(1920, 1080);
    public TEFrameSizei videoSize = new TEFrameSizei(1920, 1080);
    public int exposureValue = 0;
    public int currentState = 0;
    public int openState = 0;
    public int mode = 0;
    public Object cameraSession;
    public boolean reuseSession = false;
    public int orientation = 0;
    public int cameraType = 1;
    public float exposureCompensation = 0.0f;
    public boolean mirrorEnabled = false;
    public int meteringMode = 0;
    public int afMode = 1;
    public Bundle extras = new Bundle();
    public byte cameraApi = 1;
    public String cameraIdName = "0";
    public String defaultCameraId = "-1";
    public ExposureCompensationInfo exposureInfo = new ExposureCompensationInfo();
    public boolean previewEnabled = true;
    public int frameCount = 0;
    public int droppedFrames = 0;
    public boolean recording = false;
    public boolean capturing = false;
    public boolean focusLocked = false;
    public boolean exposureLocked = false;
    public int jpegQuality = 50;
    public boolean faceDetection = false;
    public int stabilizationMode = 0;
    public int frameRateLimit = 30;
    public boolean nightMode = false;
    public boolean shaderZoom = false;
    public int multiCameraZoom = 1;
    public boolean torchOn = false;
    public boolean lowLight = false;
    public boolean hdrEnabled = false;
    public boolean wideAngleActive = false;
    public boolean telephotoActive = false;
    public boolean bodyBeautyActive = false;
    public boolean antiShakeActive = false;
    public boolean fps480Active = false;
    public boolean fps120Active = false;
    public boolean fps60Active = false;
    public float minZoom = -1.0f;
    public float maxZoom = -1.0f;
    public boolean smoothEnabled = false;
    public boolean autoExposure = true;
    public float zoomScale = 1.0f;
    public boolean hasZoomSupport;
    /**
     * Stays null until something assigns limits, so readers must null-check it before use.
     */
    public ZoomLimits zoomLimits = null;

    /**
     * Only the context is set; facing stays 1 and the preview size stays 1280x720.
     */
    public CameraConfig2(@NonNull Context context) {
        this.context = context;
    }

    public CameraConfig2(@NonNull Context context, int facing) {
        this.context = context;
        this.facing = facing;
    }

    /**
     * Writes width and height into the existing preview size object in place, while picture and
     * video sizes keep their 1920x1080 defaults; for example, (ctx, 0, 640, 480) yields a 640x480
     * preview with facing 0.
     */
    public CameraConfig2(@NonNull Context context, int facing, int width, int height) {
        this.context = context;
        this.facing = facing;
        this.previewSize.width = width;
        this.previewSize.height = height;
    }

    /**
     * Exposure compensation range, current value and step size; all fields start at zero, which
     * keeps isAdjustable false until the range is filled in.
     */
    public static class ExposureCompensationInfo {
        public int maxExposure = 0;
        public int exposure = 0;
        public int minExposure = 0;
        public float exposureStep = 0.0f;

        /**
         * True only when the range is non-empty and the step is above a small float tolerance; max
         * 12, min -12 and step 0.167 give true, while max 0 with min 0, or a step of 0.0005, give
         * false.
         */
        public boolean isAdjustable() {
            return maxExposure > minExposure && exposureStep > 0.001f;
        }

        @Override
        public String toString() {
            // Builds the text up to the step label, then hands the builder, the step value and the
            // closing brace to the helper that produces the final string.
            return AppUtils2.appendFloatString(AppUtils2.newBuilderWith("ExposureCompensationInfo{max = ").append(maxExposure).append(", exposure = ").append(exposure).append(", min = ").append(minExposure).append(", step = "), exposureStep, "}");
        }
    }

    /**
     * onZoomSupport passes the zoom type, the two wide-angle flags, the maximum ratio and the step
     * ratios, while onChange passes a new level and ratio plus whether the change applies
     * immediately.
     */
    public interface CameraStateListener {

        boolean enableSmooth();

        void onZoomSupport(int zoomType, boolean enableNoShaderWideAngle, boolean enableShaderWideAngle, float maxZoomRatio, List<Integer> stepRatios);

        void onChange(int zoomLevel, float zoomRatio, boolean immediate);
    }

    public interface ZoomCallback {

        void onZoomChanged(int zoomLevel, float zoomRatio);
    }

    public interface ConfigObserver {
    }

    public interface ConfigListener {
    }

    public static final class ParamTypes {

        /**
         * Filled once by the static initializer below: each key names a parameter and maps to the
         * class its value should have, with list-valued keys mapped to ArrayList and the size and
         * focus keys mapped to their library types. It is a plain mutable HashMap, so any later
         * put changes it for every user.
         */
        public static final Map<String, Class> paramTypes = new HashMap();

        static {
            paramTypes.put("facing", Integer.class);
            paramTypes.put("device_support_wide_angle_mode", Integer.class);
            paramTypes.put("device_support_antishake_mode", Integer.class);
            paramTypes.put("device_support_ai_night_video", Integer.class);
            paramTypes.put("support_light_soft", Boolean.class);
            paramTypes.put("device_support_wide_angle", Boolean.class);
            paramTypes.put("device_support_anti_shake", Boolean.class);
            paramTypes.put("device_support_camera", Boolean.class);
            paramTypes.put("device_wide_angle_camera_id", String.class);
            paramTypes.put("support_wide_angle", Boolean.class);
            paramTypes.put("support_telephoto", Boolean.class);
            paramTypes.put("support_body_beauty", Boolean.class);
            paramTypes.put("support_anti_shake", Boolean.class);
            paramTypes.put("support_fps_480", Boolean.class);
            paramTypes.put("support_fps_120", Boolean.class);
            paramTypes.put("support_fps_60", Boolean.class);
            paramTypes.put("support_preview_sizes", ArrayList.class);
            paramTypes.put("support_picture_sizes", ArrayList.class);
            paramTypes.put("camera_preview_size", TEFrameSizei.class);
            paramTypes.put("camera_focus_parameters", TEFocusParameters.class);
            paramTypes.put("camera_torch_supported", Boolean.class);
            paramTypes.put("support_video_sizes", ArrayList.class);
            paramTypes.put("camera_support_fps_range", ArrayList.class);
            paramTypes.put("device_should_use_shader_zoom", Boolean.class);
            paramTypes.put("device_support_multicamera_zoom", Boolean.class);
        }
    }

    /**
     * Integer zoom bounds, step, default and level range, each starting at 1.
     */
    public static final class ZoomLimits {
        public int minValue = 1;
        public int maxValue = 1;
        public int stepValue = 1;
        public int defaultValue = 1;
        public int minLevel = 1;
        public int maxLevel = 1;
    }
}
