package app.recorder.input;

import com.ss.android.vesdk.VECameraSettings;

/**
 * The recorder's input: the camera settings it opens the camera with.
 */
public class InputSettings {
    private final VECameraSettings cameraSettings;

    public InputSettings(VECameraSettings cameraSettings) {
        this.cameraSettings = cameraSettings;
    }

    public VECameraSettings getCameraSettings() {
        return cameraSettings;
    }
}
