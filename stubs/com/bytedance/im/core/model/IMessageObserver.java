// Stand-in for the IM SDK: told of every message change.
package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;

public interface IMessageObserver {
  void onAddMessage(int status, Message message);

  void onClearMessage(String conversationId, boolean deleted);

  void onDelMessage(Message message);

  void onGetModifyPropertyMsg(Message message, Map<String, List<LocalPropertyItem>> added,
      Map<String, List<LocalPropertyItem>> removed);

  void onLoadNewer(List<Message> messages, boolean hasMore);

  void onLoadOlder(List<Message> messages, boolean hasMore);

  void onQueryMessage(List<Message> messages, int source, String conversationId);

  void onRecallMessage(Message message);

  void onSendMessage(int status, Message message, SendMsgMetrics metrics);

  void onSendMessageAsyncResp(Message message, boolean success);

  void onSendModifyPropertyMsg(int status, ModifyMsgPropertyMsg message);

  void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> ext, int source);

  void onGetMessage(List<Message> messages, int source, ReceiveMsgExtra extra);
}
