// Stand-in for the video editor SDK's video frame data bridge: no native frames.
package com.ss.android.vesdk.video;

import com.video.sdk.recorder.FrameListener;
import com.video.sdk.recorder.FrameRequest;

public class TEVideoDataInterface {
    public final long handle;
    public boolean glReady;
    public FrameListener frameListener;

    public TEVideoDataInterface(long handle) {
        this.handle = handle;
    }

    public void onGLEnvInited() {
        glReady = true;
    }

    public void destroy() {
        glReady = false;
    }

    public void setGetFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /** Reads a frame back: with no renderer there is none, so the listener gets null. */
    public void requestFrame(FrameRequest request) {
        if (frameListener != null) {
            frameListener.onFrameAvailable(null);
        }
    }
}
