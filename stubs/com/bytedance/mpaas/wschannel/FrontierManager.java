// Stand-in for the app framework's frontier push hub: the ws channel listener that hands each message and connect event to the registered push listeners.
package com.bytedance.mpaas.wschannel;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArraySet;

public final class FrontierManager implements OnMessageReceiveListener {
    private static final FrontierManager INSTANCE = new FrontierManager();
    private final CopyOnWriteArraySet<OnMessageReceiveListener> listeners = new CopyOnWriteArraySet<>();
    private boolean channelEnabled;

    public static FrontierManager inst() {
        return INSTANCE;
    }

    public void registerChannel(boolean enable) {
        channelEnabled = enable;
    }

    public void registerFrontierPush(OnMessageReceiveListener listener) {
        listeners.add(listener);
    }

    public void unRegisterFrontierPush(OnMessageReceiveListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject jsonObject) {
        for (OnMessageReceiveListener listener : listeners) {
            listener.onReceiveConnectEvent(connectEvent, jsonObject);
        }
    }

    @Override
    public void onReceiveMsg(WsChannelMsg msg) throws JSONException {
        for (OnMessageReceiveListener listener : listeners) {
            listener.onReceiveMsg(msg);
        }
    }
}
