// Stand-in for the engine's camera module: keeps the log and event listeners it is initialised with; opens no camera.
package com.vesdk.internal.camera;

public class CameraModule {
    public interface LogListener {
        void log(String tag, String message);
    }

    public static LogListener logListener;
    public static Object eventListener;

    public static void init(LogListener log, Object events) {
        logListener = log;
        eventListener = events;
    }
}
