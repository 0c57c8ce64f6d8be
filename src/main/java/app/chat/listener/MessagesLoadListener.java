/*
 * Receives a loaded batch of Message objects along with a MessageBundle and a boxed, possibly
 * null, hasMore flag.
 */
package app.chat.listener;

import com.bytedance.im.core.model.Message;

import app.im.MessageBundle;

import java.util.List;

public interface MessagesLoadListener {
    void onMessagesLoaded(List<Message> messageList, MessageBundle paginator, Boolean hasMore);
}
