/*
 * newMessage builds an outgoing Message with the client uid and the conversation's short id, and
 * send routes it through MessageModel.addMessage. On success the message becomes the
 * conversation's last message and is written back before notifyUpdated fans out. MessageListeners
 * are global, while MessagesLoadListeners are kept per conversation id, and deliver hands them the
 * whole list read from MessageModel. Playback keeps one MediaPlayer with the uuid and listener of
 * the message it plays, and each stop, including natural completion, goes through stopPlayVoice.
 */
package com.quasavex.assistant.im.impl;

import android.media.MediaPlayer;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.client.IClientBridge;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageModel;
import com.bytedance.im.core.proto.MessageType;
import com.quasavex.assistant.im.model.ProfileCard;
import com.quasavex.assistant.im.service.IMessageService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.listener.MessageListener;
import app.chat.listener.MessagesLoadListener;
import app.chat.listener.PairListener;
import app.chat.listener.ToggleListener;
import app.chat.listener.TripleActionListener;
import app.im.MessageBundle;

/**
 * Sends and reads the messages of the IM SDK's conversations. A sent message is stored first
 * (status sending), handed to the sender's listener, then marked sent; every change reaches the
 * registered listeners and the load listeners of its conversation. Audio plays from the message's
 * local file.
 */
public final class MessageServiceImpl implements IMessageService {
    private static final String TAG = "IMessageService";
    /**
     * Profile cards use this custom message type; their content is a JSON object with uid,
     * userName and userIcon.
     */
    public static final int MSG_TYPE_PROFILE_CARD = 1004;
    /**
     * newMessage and resendMessage set 1, a stored message moves to 2, and a missing conversation
     * or failed store sets 3.
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_FAILED = 3;

    private final Set<MessageListener> callbacks = new LinkedHashSet<>();
    /**
     * Keyed by conversation id; a set stays in the map after its last listener is removed.
     */
    private final Map<String, Set<MessagesLoadListener>> loadCallbacks = new HashMap<>();
    /**
     * player, playingUuid and playingListener are set together in playAudioMessage and cleared
     * together in stopPlayVoice.
     */
    private MediaPlayer player;
    private String playingUuid;
    private PairListener playingListener;

    @Override
    public void registerCallback(MessageListener listener) {
        synchronized (callbacks) {
            callbacks.add(listener);
        }
    }

    @Override
    public void unregisterCallback(MessageListener listener) {
        synchronized (callbacks) {
            callbacks.remove(listener);
        }
    }

    @Override
    public void registerMessageListCallback(String conversationId, MessagesLoadListener listener) {
        synchronized (loadCallbacks) {
            Set<MessagesLoadListener> set = loadCallbacks.get(conversationId);
            if (set == null) {
                set = new LinkedHashSet<>();
                loadCallbacks.put(conversationId, set);
            }
            set.add(listener);
        }
    }

    @Override
    public void unregisterMessageListCallback(String conversationId, MessagesLoadListener listener) {
        synchronized (loadCallbacks) {
            Set<MessagesLoadListener> set = loadCallbacks.get(conversationId);
            if (set != null) {
                set.remove(listener);
            }
        }
    }

    @Override
    public void enterChat(String conversationId, String from) {
        Logger.i(TAG, "enterChat " + conversationId + " from " + from);
        // Entering a chat pushes the current stored list to that conversation's load listeners
        // with NEW.
        deliver(conversationId, MessageBundle.NEW);
    }

    @Override
    public void leaveChat(String conversationId, String from) {
        Logger.i(TAG, "leaveChat " + conversationId + " from " + from);
    }

    @Override
    public List<Message> getAllMessageList(String conversationId) {
        return MessageModel.getMessages(conversationId);
    }

    /** The store holds the whole history, so the older page is the full list with no more. */
    @Override
    public void loadOlderMessages(String conversationId) {
        deliver(conversationId, MessageBundle.LOAD_OLDER);
    }

    @Override
    public void sendTextMessage(String conversationId, String text, MessageListener listener) {
        send(newMessage(conversationId, MessageType.MESSAGE_TYPE_TEXT.getValue(), text), listener);
    }

    @Override
    public void sendProfileCard(String conversationId, ProfileCard card, MessageListener listener) {
        JSONObject content = new JSONObject();
        try {
            // If building the JSON throws, a warning is logged and the card is still sent with the
            // fields already put.
            content.put("uid", card.getUid()).put("userName", card.getUserName()).put("userIcon", card.getUserIcon());
        } catch (JSONException e) {
            Logger.w(TAG, "sendProfileCard " + e);
        }
        send(newMessage(conversationId, MSG_TYPE_PROFILE_CARD, content.toString()), listener);
    }

    @Override
    public void sendAudioMessage(String conversationId, String path, String duration, MessageListener listener) {
        // Audio messages carry empty content; the local file path and the duration string live on
        // the single attachment.
        Message message = newMessage(conversationId, MessageType.MESSAGE_TYPE_AUDIO.getValue(), "");
        Attachment attachment = new Attachment();
        attachment.setLocalPath(path);
        attachment.updateExt(Collections.singletonMap("duration", duration));
        message.setAttachments(Collections.singletonList(attachment));
        send(message, listener);
    }

    @Override
    public void resendMessage(String conversationId, String messageId, MessageListener listener) {
        // Only a message found by uuid in the stored list is resent; it is reset to sending and
        // runs through send again, including the addMessage call.
        Message message = find(conversationId, messageId);
        if (message == null) {
            Logger.w(TAG, "resendMessage no message " + messageId);
            return;
        }
        message.setMsgStatus(STATUS_SENDING);
        send(message, listener);
    }

    @Override
    public void checkAudioFileExists(String conversationId, String messageId, ToggleListener listener) {
        // True when any attachment's local path exists on disk; an unknown message id gives false.
        listener.onToggle(localFile(find(conversationId, messageId)) != null);
    }

    /** onSave when the download starts, onLoad once the file is there, onDelete when it can't be had. */
    @Override
    public void downloadAudioFile(String conversationId, String messageId, TripleActionListener listener) {
        listener.onSave(conversationId, messageId);
        // Nothing is fetched here: onLoad or onDelete follows at once, depending only on whether a
        // local file already exists.
        if (localFile(find(conversationId, messageId)) != null) {
            listener.onLoad(conversationId, messageId);
        } else {
            listener.onDelete(conversationId, messageId);
        }
    }

    /** Stops any voice that is playing; the listener hears onPairAdded at start, onPairRemoved at the end. */
    @Override
    public void playAudioMessage(String conversationId, String messageId, PairListener listener) {
        // stopPlayVoice acts only on a matching uuid, so passing playingUuid stops whatever is
        // playing and returns at once when nothing is. The old listener hears onPairRemoved before
        // the new file is looked up.
        stopPlayVoice(conversationId, playingUuid, null);
        File file = localFile(find(conversationId, messageId));
        if (file == null) {
            Logger.w(TAG, "playAudioMessage no file for " + messageId);
            listener.onPairRemoved(conversationId, messageId);
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare() reads the file before returning, so a bad or unreadable file throws here,
            // and the new player is released before returning.
            mediaPlayer.prepare();
        } catch (Exception e) {
            Logger.w(TAG, "playAudioMessage " + e);
            mediaPlayer.release();
            listener.onPairRemoved(conversationId, messageId);
            return;
        }
        // State is recorded only after prepare succeeds, so a failed attempt leaves no current
        // playback.
        player = mediaPlayer;
        playingUuid = messageId;
        playingListener = listener;
        // At natural end, stopPlayVoice runs with this message id, releasing the player and
        // sending onPairRemoved. If another message started meanwhile, the id no longer matches
        // and nothing happens.
        mediaPlayer.setOnCompletionListener(mp -> stopPlayVoice(conversationId, messageId, null));
        mediaPlayer.start();
        listener.onPairAdded(conversationId, messageId);
    }

    @Override
    public void stopPlayVoice(String conversationId, String messageId, PairListener listener) {
        // Requests for a message that is not playing are ignored; stopping uuid "b" while "a"
        // plays calls neither listener.
        if (player == null || messageId == null || !messageId.equals(playingUuid)) {
            return;
        }
        player.release();
        player = null;
        // The fields are cleared before the callbacks run, so a callback that starts new playback
        // is not undone here.
        PairListener playing = playingListener;
        playingListener = null;
        playingUuid = null;
        if (playing != null) {
            playing.onPairRemoved(conversationId, messageId);
        }
        // A listener passed here is told as well, so one that was also given at play time hears
        // onPairRemoved twice.
        if (listener != null) {
            listener.onPairRemoved(conversationId, messageId);
        }
    }

    private Message newMessage(String conversationId, int type, String content) {
        Message message = new Message();
        message.setConversationId(conversationId);
        message.setMsgType(type);
        message.setContent(content);
        IClientBridge bridge = IMClient.inst().getBridge();
        message.setSender(bridge == null ? 0L : bridge.getUid());
        Conversation conversation = ConversationModel.getConversation(conversationId);
        if (conversation != null) {
            message.setConversationShortId(conversation.getConversationShortId());
        }
        message.setMsgStatus(STATUS_SENDING);
        return message;
    }

    /** A message for a conversation that does not exist fails and is not stored. */
    private void send(Message message, MessageListener listener) {
        Conversation conversation = ConversationModel.getConversation(message.getConversationId());
        // Only the sender's listener learns of this; registered and load listeners are not called.
        if (conversation == null) {
            message.setMsgStatus(STATUS_FAILED);
            Logger.w(TAG, "send: no conversation " + message.getConversationId());
            if (listener != null) {
                listener.onMessageUpdated(message, false);
            }
            return;
        }
        MessageModel.addMessage(message, new IRequestListener<Message>() {
            @Override
            public void onSuccess(Message result) {
                // onMessage comes before the status change, so at that moment the sender's
                // listener sees the message still marked sending.
                if (listener != null) {
                    listener.onMessage(result);
                }
                result.setMsgStatus(STATUS_SENT);
                conversation.setLastMessage(result);
                // The sent status is written back to the store with no callback.
                MessageModel.updateMessage(result, null);
                if (listener != null) {
                    listener.onMessageUpdated(result, true);
                }
                notifyUpdated(result);
            }

            @Override
            public void onFailure(IMError error) {
                message.setMsgStatus(STATUS_FAILED);
                if (listener != null) {
                    listener.onMessageUpdated(message, false);
                }
            }
        });
    }

    private void notifyUpdated(Message message) {
        List<MessageListener> list;
        synchronized (callbacks) {
            list = new ArrayList<>(callbacks);
        }
        for (MessageListener listener : list) {
            listener.onMessageUpdated(message, true);
        }
        // Each successful send also refreshes that conversation's load listeners with NEW, after
        // the global listeners.
        deliver(message.getConversationId(), MessageBundle.NEW);
    }

    private void deliver(String conversationId, MessageBundle bundle) {
        List<MessagesLoadListener> list;
        synchronized (loadCallbacks) {
            Set<MessagesLoadListener> set = loadCallbacks.get(conversationId);
            // Listeners are copied under the lock and called outside it; the messages are read
            // once and the same list goes to each listener.
            list = set == null ? Collections.emptyList() : new ArrayList<>(set);
        }
        List<Message> messages = MessageModel.getMessages(conversationId);
        for (MessagesLoadListener listener : list) {
            listener.onMessagesLoaded(messages, bundle, Boolean.FALSE);
        }
    }

    private static Message find(String conversationId, String uuid) {
        for (Message message : MessageModel.getMessages(conversationId)) {
            if (message.getUuid().equals(uuid)) {
                return message;
            }
        }
        return null;
    }

    private static File localFile(Message message) {
        if (message == null || message.getAttachments() == null) {
            return null;
        }
        for (Attachment attachment : message.getAttachments()) {
            String path = attachment.getLocalPath();
            // The first attachment whose path exists on disk is used; null or missing paths are
            // skipped.
            if (path != null && new File(path).exists()) {
                return new File(path);
            }
        }
        return null;
    }
}
