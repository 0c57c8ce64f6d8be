// Stand-in for the casting SDK's sink server.
package com.byted.cast.common.sink;

import android.content.Context;

import com.byted.cast.common.config.Config;

import java.util.List;

public interface IServer {
    void setServerListener(IServerListener listener);

    void init(Context context, Config config);

    void addProtocols(List<String> protocols);

    void reStartServer();

    void setOption(int option, Object... args);

    void setPrivateChannel(String privateChannel);

    void startServer(String serviceName, List<String> protocols);

    void stopServer();

    default void deInit() {
    }
}
