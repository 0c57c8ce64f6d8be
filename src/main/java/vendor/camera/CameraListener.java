/*
 * Callbacks for camera lifecycle, errors, info, progress and events; CameraListenerProxy forwards
 * each one to a wrapped listener.
 */
package vendor.camera;

public interface CameraListener {

    void onOpened();

    void onError(int code, String error);

    void onInfo(int what, String info);

    void onProgress(float state);

    void onEvent(int eventCode, String reason);

    void onCameraClosed();

}
