// Stand-in for the Pitaya on-device ML SDK: a web socket the engine drives.
package com.bytedance.pitaya.thirdcomponent.net;

public interface IWebSocket {
    void open();

    void close();

    void sendMessage(String message);
}
