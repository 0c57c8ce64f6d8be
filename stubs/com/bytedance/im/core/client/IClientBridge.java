// Stand-in for the IM SDK: what the host app tells the SDK and does for it.
package com.bytedance.im.core.client;

import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;

import java.util.List;

public interface IClientBridge {
  boolean canShowConversation(Conversation conversation);

  int getAppId();

  String getDeviceId();

  IExtendMsgHandler getExtendMsgHandler();

  int getImAppId();

  String getSecUid();

  String getToken();

  long getUid();

  boolean isMainProcess();

  boolean isNetAvailable();

  boolean isWsConnected();

  void onIMInitPageResult(int inboxType, long from, long to);

  void onIMInitResult(int inboxType, int status);

  void onLocalPush(List<Message> messages);

  void onPullMsg(int inboxType, int reason);

  void onTokenInvalid(int inboxType);

  void send(int inboxType, long seqId, String method, byte[] payload);

  void sendHttp(HttpRequest request, HttpCallback callback);
}
