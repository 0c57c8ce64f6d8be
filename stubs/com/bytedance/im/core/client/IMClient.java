// Stand-in for the IM SDK: no IM server is reached; messages and conversations live in memory
// (MessageModel, ConversationModel), and a message pushed over the WebSocket arrives as JSON.
package com.bytedance.im.core.client;

import android.content.Context;

import com.bytedance.im.core.metric.IImSDKMonitor;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class IMClient {
  private static final IMClient INSTANCE = new IMClient();

  private Context context;
  private IMOptions options;
  private IImSDKMonitor monitor;
  private AbsImClientBridge bridge;
  private IMessageObserver globalObserver;
  private boolean login;

  public static IMClient inst() {
    return INSTANCE;
  }

  public void init(Context context, IMOptions options, IImSDKMonitor monitor) {
    this.context = context;
    this.options = options;
    this.monitor = monitor;
  }

  public void setAbsBridge(AbsImClientBridge bridge) {
    this.bridge = bridge;
  }

  public IClientBridge getBridge() {
    return bridge;
  }

  public Context getContext() {
    return context;
  }

  public boolean isLogin() {
    return login;
  }

  public void login() {
    login = true;
    if (bridge != null) {
      bridge.onIMInitResult(0, 2);
    }
  }

  public void logout() {
    login = false;
    ConversationModel.clearAll();
  }

  public void registerGlobal(IMessageObserver observer) {
    globalObserver = observer;
  }

  public IMessageObserver getGlobalObserver() {
    return globalObserver;
  }

  public void onGetWsMsg(String payloadEncoding, byte[] payload, Object extra) {
    try {
      JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
      Message message = new Message();
      message.setConversationId(json.getString("conversation_id"));
      message.setSender(json.getLong("sender"));
      message.setMsgType(json.optInt("message_type"));
      message.setContent(json.optString("content"));
      MessageModel.receiveMessage(message);
    } catch (JSONException e) {
      if (monitor != null) {
        monitor.alogi("IMClient", "bad message payload", e);
      }
    }
  }

  public void onWsConnSucc() {
  }

  public void onWsConnFailed() {
  }
}
