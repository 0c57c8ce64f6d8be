// Stand-in for the frontier ws channel SDK: keeps the registered channels and the listener; no frontier server here, so no channel connects and sent payloads are dropped.
package com.bytedance.common.wschannel;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WsChannelSdk {
    private static OnMessageReceiveListener listener;
    private static final Map<Integer, ChannelInfo> channels = new ConcurrentHashMap<>();

    private WsChannelSdk() {
    }

    public static void init(Application app, OnMessageReceiveListener receiver) {
        listener = receiver;
    }

    public static void init(Application app, OnMessageReceiveListener receiver, boolean delay) {
        listener = receiver;
    }

    public static void finishDelay() {
    }

    public static void setEnableReportAppState(Context context, boolean enable) {
    }

    /** The channel is kept; with no server to reach, the listener hears CONNECT_FAILED. */
    public static void registerChannel(ChannelInfo info) {
        channels.put(info.channelId, info);
        if (listener != null) {
            listener.onReceiveConnectEvent(new ConnectEvent(ConnectionState.CONNECT_FAILED, info.channelId), null);
        }
    }

    public static void unregisterChannel(int channelId) {
        channels.remove(channelId);
    }

    public static boolean isWsConnected(int channelId) {
        return false;
    }

    public static void sendPayload(WsChannelMsg msg) {
    }
}
