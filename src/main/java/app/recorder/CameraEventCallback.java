package app.recorder;

import camera.control.CameraMarker;

/**
 * The camera reporter PolicyUtils and CameraCapabilities accept: only a reporter of this type may have metrics
 * recorded.
 */
public interface CameraEventCallback extends CameraMarker {
}
