package camera.control;

/**
 * An opened camera as its device callbacks see it: which camera, through which camera API, its
 * state and the listener its events and errors go to.
 */
public class CacheEntry {
    public interface Listener {
        void onEvent(int cameraId, int code, String message, int cameraApi);

        void onError(int cameraId, int code, String message, int cameraApi);
    }

    public static class Info {
        public int cameraId;
    }

    public final Info info = new Info();
    public Listener listener;
    public int cameraApi = 1;
    public int currentState;

    public void updateState(int state) {
        currentState = state;
    }
}
