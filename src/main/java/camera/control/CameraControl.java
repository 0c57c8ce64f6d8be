/*
 * One shared instance holds a single callback and works on a given CaptureEventBus. disconnect
 * closes the bus and then drops all its listeners.
 */
package camera.control;

/**
 * Controls the camera sessions of the recorder's capture: listeners and disconnect.
 */
public final class CameraControl {
    public static final CameraControl INSTANCE = new CameraControl();

    public Object callback;

    private CameraControl() {
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void registerListener(CaptureEventBus eventBus, Object listener) {
        // Adding the same listener twice keeps one entry, so it is not notified twice.
        if (!eventBus.listeners.contains(listener)) {
            eventBus.listeners.add(listener);
        }
    }

    public void disconnect(CaptureEventBus eventBus, Object cert) {
        eventBus.close();
        eventBus.listeners.clear();
    }
}
