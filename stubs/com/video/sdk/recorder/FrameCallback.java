// Stand-in for the video SDK's screenshot callback: ends the recorder's screenshot and hands the frame (or none) on.
package com.video.sdk.recorder;

import android.graphics.Bitmap;

import app.recorder.AudioVideoRecorder;
import app.recorder.VideoRecorder;

public class FrameCallback {
    public final VideoRecorder recorder;
    public final long startTime;
    public final boolean keepFrame;
    public final Object options;
    public final AudioVideoRecorder.SnapshotCallback callback;

    public FrameCallback(VideoRecorder recorder, long startTime, boolean keepFrame, Object options,
            AudioVideoRecorder.SnapshotCallback callback) {
        this.recorder = recorder;
        this.startTime = startTime;
        this.keepFrame = keepFrame;
        this.options = options;
        this.callback = callback;
    }

    public void onFrame(Bitmap frame, int code) {
        recorder.shotScreenInProgress.set(false);
        callback.onSnapshot(frame, code);
    }
}
