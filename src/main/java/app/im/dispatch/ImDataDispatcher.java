/*
 * Holds two static IM listeners that turn SDK callbacks into React Native events through
 * AppUtilsKt.sendRnEventToApp. conversationCallback sends each changed conversation as a map, and
 * messageCallback wraps a single message in a list. The two services come from ServiceManager when
 * the class is first loaded.
 */
package app.im.dispatch;

import com.bytedance.im.core.model.Message;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.quasavex.assistant.friend.module.RNFriendModule;
import com.quasavex.assistant.im.model.PicoConversation;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistant.im.service.IMessageService;

import app.chat.listener.ConversationUpdateListener;
import app.chat.listener.MessageListener;
import app.forum.style.AppUtilsKt;
import app.im.MessageBundle;

/**
 * Passes IM changes on to the React Native pages while a user is logged in: conversation changes
 * as ConversationChange, new and updated messages as MessageListDidUpdate.
 */
public final class ImDataDispatcher {
    public static final IConversationService conversationService = ServiceManager.getService(IConversationService.class);
    public static final IMessageService messageService = ServiceManager.getService(IMessageService.class);

    public static final ConversationUpdateListener conversationCallback = new ConversationUpdateListener() {
        @Override
        public void onConversation(PicoConversation conversation) {
            // A null conversation still produces the event, with a null payload instead of a map.
            AppUtilsKt.sendRnEventToApp(RNFriendModule.EVENT_NAME_CONVERSATION_CHANGE,
                    conversation == null ? null : AppUtilsKt.conversationToMap(conversation));
        }
    };

    public static final MessageListener messageCallback = new MessageListener() {
        @Override
        public void onMessage(Message msg) {
            // A new message takes the same path as an update, with true passed for insert.
            onMessageUpdated(msg, true);
        }

        @Override
        public void onMessageUpdated(Message msg, boolean insert) {
            // The payload is a map whose "list" holds just this message and whose "reason" is
            // MessageBundle.NEW's value, 0, so each event carries one message.
            WritableArray list = Arguments.createArray();
            list.pushMap(AppUtilsKt.messageToMap(msg));
            WritableMap map = Arguments.createMap();
            map.putArray("list", list);
            map.putInt("reason", MessageBundle.NEW.getValue());
            AppUtilsKt.sendRnEventToApp("MessageListDidUpdate", map);
        }
    };

    private ImDataDispatcher() {
    }
}
