// Stand-in for the casting SDK's sink server.
package com.byted.cast.common.sink;

public interface IServer {
    void setServerListener(IServerListener listener);
}
