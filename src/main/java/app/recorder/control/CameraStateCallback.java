package app.recorder.control;

/**
 * Registered on the camera's event bus; hands the camera pose matrices on to the controller's
 * matrix listener.
 */
public class CameraStateCallback {
    public final MatrixListener listener;

    public CameraStateCallback(MatrixListener listener) {
        this.listener = listener;
    }
}
