package camera.control;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera session's events: the config it was opened with and its registered listeners.
 */
public class CaptureEventBus {
    public static byte logLevel;
    public static Object logListener;

    public CameraConfig2 config;
    public boolean opened;
    public final List<Object> listeners = new ArrayList<>();

    public static void setLogOutput(byte level, Object listener) {
        logLevel = level;
        logListener = listener;
    }

    public void open(CameraConfig2 config, Object cert) {
        this.config = config;
        opened = config != null;
    }

    public void close() {
        opened = false;
    }
}
