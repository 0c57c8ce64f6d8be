// Stand-in for the video editor SDK's recorder camera: no device; it keeps its switches.
package com.ss.android.vesdk.camera;

public class TECamera {
    public final long handle;
    public b infoListener;
    public boolean notifyEnabled;
    public boolean started;

    /** Told about camera info. */
    public interface b {
    }

    public TECamera(long handle) {
        this.handle = handle;
    }

    public void setOnCameraInfoListener(b listener) {
        infoListener = listener;
    }

    public void setEnableCameraNotify(boolean enable) {
        notifyEnabled = enable;
    }

    /** Start with input settings: no camera device exists here. */
    public int start(Object inputSettings) {
        return -1;
    }

    public void release() {
        started = false;
    }

    public void destroy() {
        infoListener = null;
    }
}
