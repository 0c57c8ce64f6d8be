// Stand-in for the IM SDK: a message as it comes off the wire.
package com.bytedance.im.core.proto;

public class MessageBody {
  public String conversation_id;
  public Long sender;
  public Integer message_type;
  public String content;
}
