// Stand-in for the Pitaya on-device ML SDK: events of a web socket.
package com.bytedance.pitaya.thirdcomponent.net;

public interface SocketStateCallback {
    void onSocketOpen();

    void onSocketClose(int code, String reason);

    void onSocketFailed(Throwable t, String message);

    void onSocketReceiveMsg(String text);
}
