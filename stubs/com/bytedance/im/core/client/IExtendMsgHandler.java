// Stand-in for the IM SDK: the host app's say on message status and dropped messages.
package com.bytedance.im.core.client;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

public interface IExtendMsgHandler {
  int genMsgSvrStatus(Message message);

  MessageBody hackMessage(MessageBody body, int source);

  boolean isMsgUnread(Message message);

  void notifyMessageDropped(MessageBody body);
}
