package camera.session;

import vendor.camera.CameraSettings;
import cameraunit.CacheEntry;

/**
 * Adds nothing to SessionBase; the settings and cache entry pass straight through.
 */
public class ExtraSession extends SessionBase {

    public ExtraSession(CameraSettings cameraSettings, CacheEntry cacheEntry) {
        super(cameraSettings, cacheEntry);
    }
}
