/*
 * Fixed answers for the IM SDK's extension hooks. Every message gets server status 0, bodies pass
 * through unchanged, every message counts as unread, and dropped messages are ignored.
 */
package app.im.audio;

import com.bytedance.im.core.client.IExtendMsgHandler;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

public final class DefaultExtendMsgHandler implements IExtendMsgHandler {
    @Override // com.bytedance.im.core.client.IExtendMsgHandler
    public int genMsgSvrStatus(Message message) {
        // Always 0, whatever the message.
        return 0;
    }

    @Override // com.bytedance.im.core.client.IExtendMsgHandler
    public MessageBody hackMessage(MessageBody messageBody, int i) {
        // Returns the same body object, so the SDK processes the message unmodified.
        return messageBody;
    }

    @Override // com.bytedance.im.core.client.IExtendMsgHandler
    public boolean isMsgUnread(Message message) {
        // Every message is reported as unread.
        return true;
    }

    @Override // com.bytedance.im.core.client.IExtendMsgHandler
    public void notifyMessageDropped(MessageBody messageBody) {
    }
}
