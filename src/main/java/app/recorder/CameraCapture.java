package app.recorder;

import android.content.Context;

import com.ss.android.vesdk.VECameraSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import camera.control.CameraConfig2;
import camera.control.CaptureEventBus;

/**
 * The recorder's camera capture: the settings it opens with, the config built from them and the
 * session's event bus.
 */
public class CameraCapture {
    public static final String TAG = "VECameraCapture";

    public Context context;
    public Object listener;
    public Object stateCallback;
    public VECameraSettings cameraSettings;
    public CameraConfig2 cameraConfig;
    public final AtomicBoolean previewing = new AtomicBoolean(false);
    public final CaptureEventBus eventBus = new CaptureEventBus();

    /** Builds the camera config for the settings' facing and preview size; null without settings. */
    public CameraConfig2 createConfig(VECameraSettings settings) {
        if (settings == null) {
            return null;
        }
        return new CameraConfig2(context, settings.getFacing().ordinal(), settings.previewSize.width,
                settings.previewSize.height);
    }
}
