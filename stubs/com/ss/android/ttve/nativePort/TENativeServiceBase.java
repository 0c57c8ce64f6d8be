// Stand-in for the video editor SDK's native service base: holds the native handle and listeners.
package com.ss.android.ttve.nativePort;

public class TENativeServiceBase {
    protected long handle = 1L;
    protected Object openGLListeners;
    protected Object infoListener;
    protected Object errorListener;

    public long getNativeHandler() {
        return handle;
    }

    public void setNativeHandler(long handler) {
        handle = handler;
    }

    public void setOpenGLListeners(Object listener) {
        openGLListeners = listener;
    }

    public void setInfoListener(Object listener) {
        infoListener = listener;
    }

    public void setErrorListener(Object listener) {
        errorListener = listener;
    }
}
