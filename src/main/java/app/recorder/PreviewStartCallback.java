package app.recorder;

import com.ss.android.vesdk.VEListener;

/**
 * One-shot listener of a preview start: a result when the recorder is initialised, an error
 * code when the start fails. Both go on to the next callback, if any.
 */
public class PreviewStartCallback implements VEListener.VECallListener, ResultCallback {
    public final AudioVideoRecorder recorder;
    public final ResultCallback next;

    public PreviewStartCallback(AudioVideoRecorder recorder, ResultCallback next) {
        this.recorder = recorder;
        this.next = next;
    }

    @Override
    public void onResult(int ret) {
        AudioLog.info("VERecorder", "startPreview done: " + ret);
        if (next != null) {
            next.onResult(ret);
        }
    }

    public void onError(int ret) {
        AudioLog.error("VERecorder", "startPreview failed: " + ret);
        if (next != null) {
            next.onResult(ret);
        }
    }
}
