/*
 * Subclass of SessionRoot that adds no members and passes both arguments up unchanged.
 */
package camera.session;

import vendor.camera.CameraSettings;
import com.huawei.camera.camerakit.ModeCharacteristics;

public class ExtendedSession extends SessionRoot {

    public ExtendedSession(CameraSettings cameraSettings, ModeCharacteristics cacheEntry) {
        super(cameraSettings, cacheEntry);
    }
}
