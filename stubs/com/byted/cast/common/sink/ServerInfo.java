// Stand-in for the casting SDK's started sink server.
package com.byted.cast.common.sink;

public class ServerInfo {
    public String ip;
    public int port;
}
