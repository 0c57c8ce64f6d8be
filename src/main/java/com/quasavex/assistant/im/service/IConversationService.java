/*
 * Declares the conversation service: synchronous reads of every conversation or of one by account
 * id, get-or-create and delete that report through listeners, read marking by conversation id,
 * change callbacks registered in pairs, and login and logout hooks.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IService;
import com.quasavex.assistant.im.model.PicoConversation;

import java.util.List;

import app.chat.listener.ConversationUpdateListener;
import app.chat.listener.ItemCheckListener;

/**
 * The user's IM conversations, one per friend.
 */
public interface IConversationService extends IService {
    List<PicoConversation> getAllConversations();

    PicoConversation getConversationByAccountId(String accountId);

    /**
     * Returns nothing, so the conversation comes back through the listener.
     */
    void getOrCreateConversationByAccountId(String accountId, ConversationUpdateListener listener);

    void deleteConversationByAccountId(String accountId, ItemCheckListener listener);

    void markConversationRead(String conversationId);

    void registerCallback(ConversationUpdateListener listener);

    void unregisterCallback(ConversationUpdateListener listener);

    void onUserLogin();

    void onUserLogout();
}
