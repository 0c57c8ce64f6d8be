/*
 * Tracks whether a reaction over a source video is prepared and recording. prepare must run before
 * onStartRecord, because recording only turns on when prepare found a non-null source; the size is
 * kept as given.
 */
package app.recorder.session;

import com.ss.android.vesdk.VESize;

import app.recorder.VideoRecorder;
import app.recorder.frame.FrameCallback;

/**
 * Records a reaction over a source video at the recorder's video size.
 */
public class ReactionSession extends FrameCallback {
    public final VideoRecorder recorder;
    public final String source;
    public final VESize size;
    public boolean prepared;
    public boolean recording;

    public ReactionSession(VideoRecorder recorder, String source, VESize size) {
        this.recorder = recorder;
        this.source = source;
        this.size = size;
    }

    @Override
    public void prepare() {
        prepared = source != null;
    }

    @Override
    public void onStartRecord(float speed) {
        // recording copies prepared, so a call before prepare, or after prepare with a null
        // source, leaves recording false.
        recording = prepared;
    }

    @Override
    public void release() {
        recording = false;
    }

    @Override
    public void onDestroy() {
        // Recording stops before prepared is cleared, so a later onStartRecord without a new
        // prepare leaves recording false.
        release();
        prepared = false;
    }
}
