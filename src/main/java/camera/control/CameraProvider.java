package camera.control;

import android.os.Handler;

import app.camera.frame.FrameSourceConfig;

/**
 * A camera that hands frames to frame sources: the frame source, the facing of the opened camera, the handler its
 * callbacks run on and the rotation its frames need.
 */
public abstract class CameraProvider {
    /** Per-open camera parameters a frame source may carry. */
    public static class Params {
    }

    public int cameraFacing;
    public Handler handler;
    /** The frame source the camera's preview goes to; null until one is set up. */
    public FrameSourceConfig frameSourceConfig;

    public abstract int getFrameRotation();
}
