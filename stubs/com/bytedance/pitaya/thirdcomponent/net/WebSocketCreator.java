// Stand-in for the Pitaya on-device ML SDK: the host service that makes web sockets.
package com.bytedance.pitaya.thirdcomponent.net;

public interface WebSocketCreator {
    IWebSocket createWebSocket(String url, SocketStateCallback callback);
}
