// Stand-in for the IM SDK: the messages of each conversation, kept in memory in the order they were
// added. The global observer hears of each change.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageModel {
  private static final Map<String, List<Message>> messages = new HashMap<>();

  private MessageModel() {
  }

  public static void addMessage(Message message) {
    addMessage(message, null);
  }

  public static void addMessage(Message message, IRequestListener<Message> listener) {
    if (message.getConversationId() == null) {
      if (listener != null) {
        listener.onFailure(new IMError(-1, "message has no conversation"));
      }
      return;
    }
    store(message);
    IMessageObserver observer = IMClient.inst().getGlobalObserver();
    if (observer != null) {
      observer.onAddMessage(0, message);
    }
    if (listener != null) {
      listener.onSuccess(message);
    }
  }

  public static void updateMessage(Message message, IRequestListener<Message> listener) {
    store(message);
    IMessageObserver observer = IMClient.inst().getGlobalObserver();
    if (observer != null) {
      observer.onUpdateMessage(Collections.singletonList(message), null, 0);
    }
    if (listener != null) {
      listener.onSuccess(message);
    }
  }

  /** A message from another user: stored, counted unread and handed to the global observer. */
  public static void receiveMessage(Message message) {
    store(message);
    Conversation conversation = ConversationModel.getConversation(message.getConversationId());
    conversation.setUnreadCount(conversation.getUnreadCount() + 1);
    IMessageObserver observer = IMClient.inst().getGlobalObserver();
    if (observer != null) {
      observer.onGetMessage(Collections.singletonList(message), 0, new ReceiveMsgExtra());
    }
  }

  public static List<Message> getMessages(String conversationId) {
    synchronized (ConversationModel.class) {
      List<Message> list = messages.get(conversationId);
      return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
  }

  static void clear(String conversationId) {
    synchronized (ConversationModel.class) {
      messages.remove(conversationId);
    }
  }

  private static void store(Message message) {
    synchronized (ConversationModel.class) {
      List<Message> list = messages.get(message.getConversationId());
      if (list == null) {
        list = new ArrayList<>();
        messages.put(message.getConversationId(), list);
      }
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getUuid().equals(message.getUuid())) {
          list.set(i, message);
          return;
        }
      }
      list.add(message);
      long otherUid = ConversationModel.getUidFromConversationId(message.getConversationId());
      ConversationModel.getOrCreateSingleConversation(otherUid).setLastMessage(message);
    }
  }
}
