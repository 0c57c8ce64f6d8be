/*
 * Wraps the websocket channel SDK as one shared manager for IM traffic. init must run first: it
 * installs a listener that forwards every SDK event to the caller, then reports connect success or
 * failure to IMClient. connectMessageWS checks the client info, records the channel id, builds the
 * query extras and registers the channel. disconnectMessageWS, isWsConnected and sendMessage all
 * work on that stored channel id.
 */
package com.bytedance.im.sugar.wsclient;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.wschannel.ChannelInfo;
import com.bytedance.common.wschannel.WsChannelSdk;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.sugar.wsclient.model.ClientInfo;
import com.bytedance.im.sugar.wsclient.model.MessageInfo;
import com.bytedance.im.sugar.wsclient.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WSMessageManager {
    private static final String TAG = "WSMessageManager";

    /**
     * The instance is created when this holder class is initialized, which happens on the first
     * getInstance call, so no locking is needed.
     */
    public static class WSMessageManagerHolder {
        private static final WSMessageManager sMessageManager = new WSMessageManager();

        private WSMessageManagerHolder() {
        }
    }

    public static WSMessageManager getInstance() {
        return WSMessageManagerHolder.sMessageManager;
    }

    private WSMessageManager() {
    }

    /**
     * Stays 0 until connectMessageWS succeeds, so disconnect, status checks and sends made before
     * that use channel 0.
     */
    private int mChannelId;

    public void init(Application app, final OnMessageReceiveListener listener) {
        WsChannelSdk.init(app, new OnMessageReceiveListener() {
            @Override
            public void onReceiveMsg(WsChannelMsg wsChannelMsg) throws JSONException {
                listener.onReceiveMsg(wsChannelMsg);
            }

            @Override
            public void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject jsonObject) {
                listener.onReceiveConnectEvent(connectEvent, jsonObject);
                String message = "onReceiveConnectEvent connectEvent " + connectEvent + " connectJson = " + jsonObject;
                // The caller's listener has already seen the event. CONNECTED and the two failure
                // states reach IMClient; any other state is only forwarded.
                if(connectEvent.connectionState == ConnectionState.CONNECTED) {
                    IMClient.inst().onWsConnSucc();
                } else if(connectEvent.connectionState == ConnectionState.CONNECTION_UNKNOWN || connectEvent.connectionState == ConnectionState.CONNECT_FAILED) {
                    IMClient.inst().onWsConnFailed();
                }
            }
        });
    }

    /**
     * Returns false without touching the SDK when clientInfo is null or channelId is 0 or
     * negative. True means only that the channel was registered, not that it is connected.
     */
    public boolean connectMessageWS(Context context, int channelId, ClientInfo clientInfo) {
        if (clientInfo == null) {
            Logger.w(TAG, "connectMessageWS, clientInfo is null");
            return false;
        }
        if (channelId <= 0) {
            Logger.w(TAG, "connectMessageWS, channelId should > 0");
            return false;
        }
        // Stored before the channel is built so later calls target this channel. A later connect
        // replaces it, and the earlier channel is not unregistered here.
        mChannelId = channelId;

        // 加入token参数
        Map<String, String> extra = new HashMap<>();
        // For example, a 4G network puts "ne"="4" in the extras; Wi-Fi gives "1", and any unlisted
        // type gives "0".
        int netInt = getNetworkCode(NetworkUtils.getNetworkType(context));
        extra.put("ne", String.valueOf(netInt));
        if (!TextUtils.isEmpty(clientInfo.token)) {
            extra.put("token", clientInfo.token);
        }
        //用户的session id
        if (!TextUtils.isEmpty(clientInfo.sessionId)) {
            extra.put("sid", clientInfo.sessionId);
        }
        extra.put("device_platform", "android");

        // The access key is the MD5 hex of fpid, appKey and deviceId joined in that order, plus a
        // fixed suffix.
        extra.put("access_key", getAccessKey(String.valueOf(clientInfo.fpid), clientInfo.appKey, clientInfo.deviceId));
        if (clientInfo.extra != null) {
            // Added last, so a caller extra with a key such as "token" or "ne" replaces the value
            // set above.
            extra.putAll(clientInfo.extra);
        }
        ChannelInfo channelInfo = ChannelInfo.Builder.create(mChannelId)
                .setDeviceId(clientInfo.deviceId)
                .setAid(clientInfo.appId)
                .setFPID(clientInfo.fpid)
                .setAppKey(clientInfo.appKey)
                .setInstallId(clientInfo.installId)
                .setAppVersion(getVersionCode(context))
                .urls(clientInfo.urls)
                .extras(extra)
                .headers(clientInfo.headers)
                .builder();
        WsChannelSdk.registerChannel(channelInfo);
        return true;
    }

    public void disconnectMessageWS() {
        WsChannelSdk.unregisterChannel(mChannelId);
    }

    public boolean isWsConnected() {
        return WsChannelSdk.isWsConnected(mChannelId);
    }

    private static final String KEY_SEQ_ID = "seq_id";
    private static final String KEY_IM_CMD = "cmd";

    /**
     * A null message is ignored silently. When the channel is down, the message is only logged and
     * dropped, with no retry or queue.
     */
    public void sendMessage(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        if (isWsConnected()) {
            WsChannelMsg.Builder builder = WsChannelMsg.Builder.create(mChannelId)
                    .setLogId(messageInfo.getLogid())
                    .setService(messageInfo.getService())
                    .setMethod(messageInfo.getMethod())
                    .setPayload(messageInfo.getPayload())
                    .setPayloadType(messageInfo.getPayloadType())
                    .setPayloadEncoding(messageInfo.getPayloadEncoding())
                    .setSeqId(messageInfo.getSeqid())
                    .addMsgHeader(KEY_IM_CMD, String.valueOf(messageInfo.getCmd()))
                    .addMsgHeader(KEY_SEQ_ID, String.valueOf(messageInfo.getSeqid()));
            // Caller headers come after cmd and seq_id. Entries with a null or empty value are
            // skipped.
            Map<String, String> headers = messageInfo.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getValue())) {
                        builder.addMsgHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            WsChannelSdk.sendPayload(builder.build());
        } else {
            Logger.e(TAG, "sendMessage failed, isWsConnected=false");
        }
    }

    /**
     * Maps Wi-Fi to 1 and 2G, 3G and 4G to 2, 3 and 4; null or any other type maps to 0.
     */
    private int getNetworkCode(NetworkUtils.NetworkType netType) {
        if (netType == NetworkUtils.NetworkType.WIFI) {
            return 1;
        }
        if (netType == NetworkUtils.NetworkType.MOBILE_2G) {
            return 2;
        }
        if (netType == NetworkUtils.NetworkType.MOBILE_3G) {
            return 3;
        }
        if (netType == NetworkUtils.NetworkType.MOBILE_4G) {
            return 4;
        }
        return 0;
    }

    /**
     * Any failure, such as the package lookup throwing, yields version 0 rather than aborting the
     * connect.
     */
    private int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private String getAccessKey(String fpid, String appKey, String deviceId) {
        return MD5Util.md5Hex(fpid + appKey + deviceId + "ACCESS_KEY_SALT_PLACEHOLDER");
    }
}
