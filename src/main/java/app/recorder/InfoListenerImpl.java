package app.recorder;

import com.ss.android.ttve.nativePort.NativeCallbacks;

/**
 * Routes the native recorder's info messages to the recorder's event dispatch.
 */
public class InfoListenerImpl implements NativeCallbacks.MessageListener {
    private final VideoRecorder recorder;

    public InfoListenerImpl(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMessage(int type, int ext, int ext2, String msg) {
        VideoRecorder.dispatchEvent(recorder, type, ext, ext2, msg);
    }
}
