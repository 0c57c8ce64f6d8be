package app.recorder;

import com.ss.android.ttve.nativePort.NativeCallbacks;

/**
 * Routes the native recorder's common callbacks to the recorder's event dispatch.
 */
public class CommonCallbackImpl implements NativeCallbacks.CommonCallback {
    private final VideoRecorder recorder;

    public CommonCallbackImpl(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onCallback(int type, int ext, float f, String msg) {
        VideoRecorder.dispatchEvent(recorder, type, ext, f, msg);
    }
}
