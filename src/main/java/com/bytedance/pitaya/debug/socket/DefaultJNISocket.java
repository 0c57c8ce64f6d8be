/*
 * Bridges a native web socket handle to a Java socket. Commands from the native side (open,
 * sendMessage, close) go to an IWebSocket made by whatever WebSocketCreator the service provider
 * holds. That socket's events come back through the SocketStateCallback methods, and each one is
 * forwarded to a native method together with the stored native pointer. If no creator is
 * registered, realSocket stays null, so commands do nothing and no events ever arrive.
 */
package com.bytedance.pitaya.debug.socket;

import com.bytedance.pitaya.thirdcomponent.net.IWebSocket;
import com.bytedance.pitaya.thirdcomponent.net.InteractWithJNISocket;
import com.bytedance.pitaya.thirdcomponent.net.SocketStateCallback;
import com.bytedance.pitaya.thirdcomponent.net.WebSocketCreator;
import com.bytedance.pitaya.thirdcomponent.stddelegate.PitayaInnerServiceProvider;

public final class DefaultJNISocket extends InteractWithJNISocket implements SocketStateCallback {
    private final IWebSocket realSocket;

    public DefaultJNISocket(long nativePtr, String url) {
        super(nativePtr, url);
        WebSocketCreator webSocketCreator = (WebSocketCreator) PitayaInnerServiceProvider.getService(WebSocketCreator.class);
        // Passes itself as the callback, so every state change of the real socket lands in the on*
        // methods below.
        this.realSocket = webSocketCreator != null ? webSocketCreator.createWebSocket(url, this) : null;
    }

    private final native void nativeOnClose(long nativePtr, int code, String reason);

    private final native void nativeOnFailure(long nativePtr, String error);

    private final native void nativeOnMessage(long nativePtr, String text);

    private final native void nativeOnOpen(long nativePtr);

    @Override
    public void close() {
        IWebSocket socket = this.realSocket;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void onSocketClose(int code, String reason) {
        nativeOnClose(getNativePtr(), code, reason);
    }

    @Override
    public void onSocketFailed(Throwable t, String message) {
        // The native side gets one combined string, e.g. "Throwable:java.io.EOFException,error
        // msg:closed".
        nativeOnFailure(getNativePtr(), "Throwable:" + t + ",error msg:" + message);
    }

    @Override
    public void onSocketOpen() {
        nativeOnOpen(getNativePtr());
    }

    @Override
    public void onSocketReceiveMsg(String text) {
        nativeOnMessage(getNativePtr(), text);
    }

    @Override
    public void open() {
        IWebSocket socket = this.realSocket;
        if (socket != null) {
            socket.open();
        }
    }

    @Override
    public void sendMessage(String message) {
        IWebSocket socket = this.realSocket;
        if (socket != null) {
            socket.sendMessage(message);
        }
    }
}
