/*
 * Keeps the source and effect handle set by attach and a flag for whether recording is on;
 * effectHandle is -1 until attach. onDestroy releases first, then drops the source, while
 * effectHandle keeps its last value.
 */
package app.recorder.session;

import app.recorder.frame.FrameCallback;

/**
 * Records beside another video played in a second track.
 */
public class DuetSession extends FrameCallback {
    public Object source;
    public int effectHandle = -1;
    public boolean recording;

    public void attach(Object source, int effectHandle) {
        this.source = source;
        this.effectHandle = effectHandle;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStartRecord(float speed) {
        recording = true;
    }

    @Override
    public void release() {
        recording = false;
    }

    @Override
    public void onDestroy() {
        release();
        source = null;
    }
}
