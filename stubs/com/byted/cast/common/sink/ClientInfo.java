// Stand-in for the casting SDK's connected sender.
package com.byted.cast.common.sink;

public class ClientInfo {
    public String clientID;
    public String ip;

    @Override
    public String toString() {
        return "ClientInfo{clientID=" + clientID + ", ip=" + ip + "}";
    }
}
