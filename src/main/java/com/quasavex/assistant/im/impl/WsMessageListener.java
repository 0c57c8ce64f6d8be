/*
 * Dispatches messages from the websocket push channel by service id. IM traffic goes to the IM
 * client, and service 4 carries JSON business pushes for the notification processor. Other
 * services and all connect events are ignored.
 */
package com.quasavex.assistant.im.impl;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.friend.model.PushMessage;
import com.quasavex.assistant.im.notification.INotificationProcessor;

import app.bootstrap.TestModeManager;
import app.social.core.GsonConverter2;

import org.json.JSONObject;

import kotlin.text.Charsets;

public final class WsMessageListener implements OnMessageReceiveListener {
  @Override
  public void onReceiveMsg(WsChannelMsg wsChannelMsg) {
    // IM messages arrive on service 2 or on the environment-specific IM service id
    int service = wsChannelMsg.getService();
    if (service == 2 || service == (TestModeManager.isBoeMode() ? 20270 : 20347)) {
      // The raw payload and its encoding are passed through without decoding here.
      IMClient.inst().onGetWsMsg(wsChannelMsg.getPayloadEncoding(), wsChannelMsg.getPayload(), null);
    } else if (wsChannelMsg.getService() == 4) {
      String msg = new String(wsChannelMsg.getPayload(), Charsets.UTF_8);
      Logger.d("IImCoreService", "Receive im business msg, " + msg);
      // The UTF-8 payload is parsed as JSON into a PushMessage; a null result is only logged with
      // the channel's log id.
      PushMessage message = GsonConverter2.fromJson(msg, PushMessage.class);
      if (message != null) {
        ServiceManager
            .getService(INotificationProcessor.class)
            .onReceive(message, "processBussinessMsgNotification");
      } else {
        Logger.w("IImCoreService", "frontier message is null, logId = " + wsChannelMsg.getLogId());
      }
    }
  }

  @Override
  public void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject jsonObject) {

  }
}
