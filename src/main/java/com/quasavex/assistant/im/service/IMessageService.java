/*
 * Declares the message service. A chat is addressed by conversation id, and a single message by
 * conversation id plus message id. MessageListener is registered service-wide and also passed per
 * send, while MessagesLoadListener is registered per conversation. enterChat and leaveChat bracket
 * viewing a chat and carry a from string. An audio message goes through an existence check, a
 * download, playing and stopping, each answering through its own listener type.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.im.core.model.Message;
import com.bytedance.news.common.service.manager.IService;
import com.quasavex.assistant.im.model.ProfileCard;

import java.util.List;

import app.chat.listener.MessageListener;
import app.chat.listener.MessagesLoadListener;
import app.chat.listener.PairListener;
import app.chat.listener.ToggleListener;
import app.chat.listener.TripleActionListener;

/**
 * The messages of IM conversations: the open chat's list, sending, and voice messages.
 */
public interface IMessageService extends IService {
    void registerCallback(MessageListener listener);

    void unregisterCallback(MessageListener listener);

    void registerMessageListCallback(String conversationId, MessagesLoadListener listener);

    void unregisterMessageListCallback(String conversationId, MessagesLoadListener listener);

    void enterChat(String conversationId, String from);

    void leaveChat(String conversationId, String from);

    /**
     * Returns the list directly, unlike the load and send methods, which return nothing.
     */
    List<Message> getAllMessageList(String conversationId);

    void loadOlderMessages(String conversationId);

    void sendTextMessage(String conversationId, String text, MessageListener listener);

    void sendProfileCard(String conversationId, ProfileCard card, MessageListener listener);

    void sendAudioMessage(String conversationId, String path, String duration, MessageListener listener);

    void resendMessage(String conversationId, String messageId, MessageListener listener);

    void checkAudioFileExists(String conversationId, String messageId, ToggleListener listener);

    void downloadAudioFile(String conversationId, String messageId, TripleActionListener listener);

    void playAudioMessage(String conversationId, String messageId, PairListener listener);

    void stopPlayVoice(String conversationId, String messageId, PairListener listener);
}
