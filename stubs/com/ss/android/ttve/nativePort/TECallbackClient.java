// Stand-in for the video editor SDK's native callback client: holds the listeners; no native side calls them here.
package com.ss.android.ttve.nativePort;

public class TECallbackClient {
    public NativeCallbacks.h openGLListener;
    public NativeCallbacks.CommonCallback commonCallback;

    public void setOpenGLListeners(NativeCallbacks.h listener) {
        openGLListener = listener;
    }

    public void setCommonCallback(NativeCallbacks.CommonCallback callback) {
        commonCallback = callback;
    }
}
