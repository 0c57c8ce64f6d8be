// Stand-in for the IM SDK: one chat message, as the app made or received it.
package com.bytedance.im.core.model;

import java.util.List;
import java.util.UUID;

public class Message {
  private String uuid = UUID.randomUUID().toString();
  private long msgId;
  private int msgType;
  private String conversationId;
  private long conversationShortId;
  private int conversationType;
  private long sender;
  private String secSender;
  private long createdAt = System.currentTimeMillis();
  private String content;
  private int readStatus;
  private int msgStatus;
  private List<Attachment> attachments;

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public long getMsgId() {
    return msgId;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public String getConversationId() {
    return conversationId;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public long getConversationShortId() {
    return conversationShortId;
  }

  public void setConversationShortId(long conversationShortId) {
    this.conversationShortId = conversationShortId;
  }

  public int getConversationType() {
    return conversationType;
  }

  public void setConversationType(int conversationType) {
    this.conversationType = conversationType;
  }

  public long getSender() {
    return sender;
  }

  public void setSender(long sender) {
    this.sender = sender;
  }

  public String getSecSender() {
    return secSender;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getReadStatus() {
    return readStatus;
  }

  public void setReadStatus(int readStatus) {
    this.readStatus = readStatus;
  }

  public int getMsgStatus() {
    return msgStatus;
  }

  public void setMsgStatus(int msgStatus) {
    this.msgStatus = msgStatus;
  }

  public List<Attachment> getAttachments() {
    return attachments;
  }

  public void setAttachments(List<Attachment> attachments) {
    this.attachments = attachments;
  }

  @Override
  public String toString() {
    return "Message{uuid=" + uuid + ", conversationId=" + conversationId + ", msgType=" + msgType
        + ", msgStatus=" + msgStatus + "}";
  }
}
