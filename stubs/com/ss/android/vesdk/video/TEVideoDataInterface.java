// Stand-in for the video editor SDK's video frame data bridge: no native frames.
package com.ss.android.vesdk.video;

public class TEVideoDataInterface {
    public final long handle;
    public boolean glReady;

    public TEVideoDataInterface(long handle) {
        this.handle = handle;
    }

    public void onGLEnvInited() {
        glReady = true;
    }

    public void destroy() {
        glReady = false;
    }
}
