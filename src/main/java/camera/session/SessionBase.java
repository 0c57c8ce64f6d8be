package camera.session;

import vendor.camera.CameraSettings;
import com.huawei.camera.camerakit.ModeCharacteristics;

/**
 * Holds the camera settings as unit and the mode characteristics as config, both public and mutable.
 */
public class SessionBase {

    public CameraSettings unit;
    public ModeCharacteristics config;

    public SessionBase(CameraSettings cameraSettings, ModeCharacteristics cacheEntry) {
        this.unit = cameraSettings;
        this.config = cacheEntry;
    }
}
