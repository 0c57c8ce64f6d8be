// Stand-in for the casting SDK's sink server listener.
package com.byted.cast.common.sink;

public interface IServerListener {
    void onStart(int type, ServerInfo serverInfo);

    void onStop(int type);

    void onConnect(int type, ClientInfo clientInfo);

    void onDisconnect(int type, ClientInfo clientInfo);

    void onError(int type, int code, String msg);

    default void onError(int type, int code, int extra) {
        onError(type, code, String.valueOf(extra));
    }
}
