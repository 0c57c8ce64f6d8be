/*
 * Creates a DefaultJNISocket bound to the given native pointer and URL, logging the URL first.
 */
package com.bytedance.pitaya.debug.socket;

import com.bytedance.pitaya.jniwrapper.ReflectionCall;
import com.bytedance.pitaya.log.PitayaLogger;
import com.bytedance.pitaya.thirdcomponent.net.IWebSocket;

public final class SocketCreator implements ReflectionCall {
    private final String TAG = "Debug-WebSocket";

    public final IWebSocket createWebSocket(String url, long nativePtr) {
        PitayaLogger.INSTANCE.d(this.TAG, "createWebSocket, url is " + url);
        return new DefaultJNISocket(nativePtr, url);
    }
}
