package camera.session;

import vendor.camera.CameraSettings;
import com.huawei.camera.camerakit.ModeCharacteristics;

/**
 * Adds nothing to SessionBase; the settings and mode characteristics pass straight through.
 */
public class BasicSession extends SessionBase {

    public BasicSession(CameraSettings cameraSettings, ModeCharacteristics cacheEntry) {
        super(cameraSettings, cacheEntry);
    }
}
