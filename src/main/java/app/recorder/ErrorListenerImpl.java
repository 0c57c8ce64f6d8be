package app.recorder;

import com.ss.android.ttve.nativePort.NativeCallbacks;

/**
 * Logs the native recorder's errors and hands them to the recorder's event listener.
 */
public class ErrorListenerImpl implements NativeCallbacks.MessageListener {
    private final VideoRecorder recorder;

    public ErrorListenerImpl(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMessage(int type, int ext, int ext2, String msg) {
        AudioLog.error("TERecorder", "onError: " + type + ", " + ext + ", " + msg);
        if (recorder.eventListener != null) {
            recorder.eventListener.dispatch(type, ext, ext2, msg);
        }
    }
}
