package app.recorder.control;

import com.ss.android.ttve.model.VEFrame;

import app.recorder.AudioVideoRecorder;

/**
 * An effect listener that says in which pixel format it wants the frames.
 */
public interface FrameDataListener extends AudioVideoRecorder.EffectListener {
    FrameConfig getFrameConfig();

    class FrameConfig {
        public VEFrame.b pixelFormat = VEFrame.b.TEPixFmt_RGBA8888;
    }
}
