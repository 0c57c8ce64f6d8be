// Stand-in for the IM SDK: the conversations of the logged-in user, kept in memory. A one-to-one
// conversation's id is "0:1:" and the two user ids, smaller first.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConversationModel {
  private static final Map<String, Conversation> conversations = new LinkedHashMap<>();

  private ConversationModel() {
  }

  public static long getUidFromConversationId(String conversationId) {
    String[] parts = conversationId.split(":");
    long self = IMClient.inst().getBridge().getUid();
    long first = Long.parseLong(parts[2]);
    return first == self ? Long.parseLong(parts[3]) : first;
  }

  public static synchronized Conversation getConversation(String conversationId) {
    return conversations.get(conversationId);
  }

  public static synchronized Conversation getOrCreateSingleConversation(long otherUid) {
    long self = IMClient.inst().getBridge().getUid();
    String id = "0:1:" + Math.min(self, otherUid) + ":" + Math.max(self, otherUid);
    Conversation conversation = conversations.get(id);
    if (conversation == null) {
      conversation = new Conversation(id, id.hashCode() & 0x7fffffffL);
      conversations.put(id, conversation);
    }
    return conversation;
  }

  public static synchronized List<Conversation> getAllConversations() {
    List<Conversation> all = new ArrayList<>(conversations.values());
    all.sort((a, b) -> Long.compare(b.getSortOrder(), a.getSortOrder()));
    return all;
  }

  public static synchronized void deleteConversation(String conversationId) {
    conversations.remove(conversationId);
    MessageModel.clear(conversationId);
  }

  public static synchronized void clearAll() {
    for (String id : new ArrayList<>(conversations.keySet())) {
      deleteConversation(id);
    }
  }
}
