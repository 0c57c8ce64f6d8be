package camera.session;

import vendor.camera.CameraSettings;
import cameraunit.CacheEntry;

/**
 * Extends SessionRoot rather than SessionBase, so both constructors run in turn.
 */
public class ExtendedSession extends SessionRoot {

    public ExtendedSession(CameraSettings cameraSettings, CacheEntry cacheEntry) {
        super(cameraSettings, cacheEntry);
    }
}
