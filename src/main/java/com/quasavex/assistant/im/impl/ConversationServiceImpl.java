/*
 * Wraps each IM SDK Conversation in a PicoConversation. The wrapper also carries the last
 * message's content, the unread count and, when IFriendService has it cached, the partner's
 * profile. Lookups by account id scan every conversation and compare the uid in its id as text;
 * only getOrCreate parses the id to a number. getOrCreate and clearing unread counts notify the
 * registered callbacks, while deletion answers only its own ItemCheckListener.
 */
package com.quasavex.assistant.im.impl;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.quasavex.assistant.friend.service.IFriendService;
import com.quasavex.assistant.im.model.PicoConversation;
import com.quasavex.assistant.im.service.IConversationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.listener.ConversationUpdateListener;
import app.chat.listener.ItemCheckListener;

/**
 * The one-to-one conversations of the IM SDK, each with the chat partner's cached profile under
 * "ext_profile". Registered callbacks hear of every conversation that is created or changed.
 */
public final class ConversationServiceImpl implements IConversationService {
    private static final String TAG = "IConversationService";
    /**
     * LinkedHashSet keeps registration order for notification and holds a listener only once,
     * however often it is registered.
     */
    private final Set<ConversationUpdateListener> callbacks = new LinkedHashSet<>();

    @Override
    public List<PicoConversation> getAllConversations() {
        List<PicoConversation> list = new ArrayList<>();
        for (Conversation conversation : ConversationModel.getAllConversations()) {
            list.add(wrap(conversation));
        }
        return list;
    }

    @Override
    public PicoConversation getConversationByAccountId(String accountId) {
        Conversation conversation = find(accountId);
        return conversation == null ? null : wrap(conversation);
    }

    /** An account id that is not a number gives the listener null. */
    @Override
    public void getOrCreateConversationByAccountId(String accountId, ConversationUpdateListener listener) {
        long uid;
        try {
            // Long.parseLong rejects ids such as "abc", blank text or values beyond the long
            // range; those end here without touching the model.
            uid = Long.parseLong(accountId);
        } catch (NumberFormatException e) {
            Logger.w(TAG, "getOrCreateConversation bad account id " + accountId);
            if (listener != null) {
                listener.onConversation(null);
            }
            return;
        }
        // The requesting listener hears first, then every registered callback, so a listener that
        // is also registered gets the conversation twice.
        PicoConversation pc = wrap(ConversationModel.getOrCreateSingleConversation(uid));
        if (listener != null) {
            listener.onConversation(pc);
        }
        notifyCallbacks(pc);
    }

    @Override
    public void deleteConversationByAccountId(String accountId, ItemCheckListener listener) {
        Conversation conversation = find(accountId);
        // Deleting an unknown account is not an error: the listener gets false and nothing
        // changes.
        if (conversation != null) {
            ConversationModel.deleteConversation(conversation.getConversationId());
        }
        if (listener != null) {
            listener.onItemChecked(accountId, conversation != null);
        }
    }

    @Override
    public void markConversationRead(String conversationId) {
        Conversation conversation = ConversationModel.getConversation(conversationId);
        // A conversation already at zero unread is skipped, so repeated read marks notify no one.
        if (conversation != null && conversation.getUnreadCount() != 0) {
            conversation.setUnreadCount(0);
            notifyCallbacks(wrap(conversation));
        }
    }

    @Override
    public void registerCallback(ConversationUpdateListener listener) {
        synchronized (callbacks) {
            callbacks.add(listener);
        }
    }

    @Override
    public void unregisterCallback(ConversationUpdateListener listener) {
        synchronized (callbacks) {
            callbacks.remove(listener);
        }
    }

    @Override
    public void onUserLogin() {
        Logger.i(TAG, "onUserLogin, conversations:" + ConversationModel.getAllConversations().size());
    }

    /** The next user starts with no conversations. */
    @Override
    public void onUserLogout() {
        ConversationModel.clearAll();
    }

    void notifyCallbacks(PicoConversation pc) {
        List<ConversationUpdateListener> list;
        synchronized (callbacks) {
            // The set is copied under the lock and listeners run outside it, so a listener may
            // register or unregister during the loop without a ConcurrentModificationException.
            list = new ArrayList<>(callbacks);
        }
        for (ConversationUpdateListener listener : list) {
            listener.onConversation(pc);
        }
    }

    static PicoConversation wrap(Conversation conversation) {
        // The account id is the SDK's uid from the conversation id as decimal text; find compares
        // in the same form, so "0042" never matches uid 42.
        String accountId = String.valueOf(ConversationModel.getUidFromConversationId(conversation.getConversationId()));
        Map<String, Object> ext = new HashMap<>();
        IFriendService friendService = ServiceManager.getService(IFriendService.class);
        // When IFriendService is not registered or has no cached profile, ext stays empty rather
        // than holding a null entry.
        PicoProfile profile = friendService == null ? null : friendService.getProfileFromCache(accountId);
        if (profile != null) {
            ext.put("ext_profile", profile);
        }
        Message last = conversation.getLastMessage();
        return new PicoConversation(conversation, last == null ? null : last.getContent(), conversation.getUnreadCount(), ext);
    }

    /**
     * Linear scan over all conversations; the first match wins, and null means no match.
     */
    private static Conversation find(String accountId) {
        for (Conversation conversation : ConversationModel.getAllConversations()) {
            if (String.valueOf(ConversationModel.getUidFromConversationId(conversation.getConversationId())).equals(accountId)) {
                return conversation;
            }
        }
        return null;
    }
}
