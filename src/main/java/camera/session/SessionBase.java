package camera.session;

import vendor.camera.CameraSettings;
import cameraunit.CacheEntry;

/**
 * Holds the camera settings as unit and the cache entry as config, both public and mutable.
 */
public class SessionBase {

    public CameraSettings unit;
    public CacheEntry config;

    public SessionBase(CameraSettings cameraSettings, CacheEntry cacheEntry) {
        this.unit = cameraSettings;
        this.config = cacheEntry;
    }
}
