// Stand-in for the Pitaya on-device ML SDK: a web socket owned by a native peer.
package com.bytedance.pitaya.thirdcomponent.net;

public abstract class InteractWithJNISocket implements IWebSocket {
    private final long nativePtr;
    private final String url;

    public InteractWithJNISocket(long nativePtr, String url) {
        this.nativePtr = nativePtr;
        this.url = url;
    }

    public final long getNativePtr() {
        return nativePtr;
    }

    public final String getUrl() {
        return url;
    }
}
