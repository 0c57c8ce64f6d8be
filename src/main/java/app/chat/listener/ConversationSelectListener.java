/*
 * Single-method callback that is handed a selected PicoConversation.
 */
package app.chat.listener;

import com.quasavex.assistant.im.model.PicoConversation;

public interface ConversationSelectListener {
    void onConversationSelected(PicoConversation pc);
}
