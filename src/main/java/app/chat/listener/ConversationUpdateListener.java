/*
 * Single-method callback receiving a PicoConversation; ChatRouteOpener implements it to open that
 * chat.
 */
package app.chat.listener;

import com.quasavex.assistant.im.model.PicoConversation;

/** 会话更新回调 */
public interface ConversationUpdateListener {
    void onConversation(PicoConversation conversation);
}
