// Stand-in for the video editor SDK's native message client: holds the error and info listeners.
package com.ss.android.ttve.nativePort;

public class TEMessageClient {
    public NativeCallbacks.MessageListener errorListener;
    public NativeCallbacks.MessageListener infoListener;

    public void setErrorListener(NativeCallbacks.MessageListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(NativeCallbacks.MessageListener listener) {
        infoListener = listener;
    }
}
