// Stand-in for the frontier ws channel SDK: receives channel messages and connection events.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONException;
import org.json.JSONObject;

public interface OnMessageReceiveListener {
    void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject jsonObject);

    void onReceiveMsg(WsChannelMsg msg) throws JSONException;
}
