// Stand-in for the IM SDK: a one-to-one conversation and its state.
package com.bytedance.im.core.model;

public class Conversation {
  private final String conversationId;
  private final long conversationShortId;
  private final ConversationCoreInfo coreInfo;
  private long unreadCount;
  private String draftContent;
  private long draftTime;
  private long updatedTime = System.currentTimeMillis();
  private Message lastMessage;
  private int status;

  public Conversation(String conversationId, long conversationShortId) {
    this.conversationId = conversationId;
    this.conversationShortId = conversationShortId;
    this.coreInfo = new ConversationCoreInfo(conversationId);
  }

  public String getConversationId() {
    return conversationId;
  }

  public long getConversationShortId() {
    return conversationShortId;
  }

  public int getConversationType() {
    return 1;
  }

  public long getUnreadCount() {
    return unreadCount;
  }

  public void setUnreadCount(long unreadCount) {
    this.unreadCount = unreadCount;
  }

  public String getDraftContent() {
    return draftContent;
  }

  public long getDraftTime() {
    return draftTime;
  }

  public long getSortOrder() {
    return updatedTime;
  }

  public long getUpdatedTime() {
    return updatedTime;
  }

  public Message getLastMessage() {
    return lastMessage;
  }

  public void setLastMessage(Message lastMessage) {
    this.lastMessage = lastMessage;
    this.updatedTime = lastMessage.getCreatedAt();
  }

  public int getStatus() {
    return status;
  }

  public boolean isWaitingInfo() {
    return false;
  }

  public boolean isDissolved() {
    return false;
  }

  public ConversationCoreInfo getCoreInfo() {
    return coreInfo;
  }
}
