// Stand-in for the frontier ws channel SDK: a channel's connection state change.
package com.bytedance.common.wschannel.event;

public class ConnectEvent {
    public final ConnectionState connectionState;
    public final int channelId;

    public ConnectEvent(ConnectionState connectionState, int channelId) {
        this.connectionState = connectionState;
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "ConnectEvent{" + connectionState + ", channel=" + channelId + "}";
    }
}
