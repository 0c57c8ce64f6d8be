/*
 * Two Message callbacks: a plain one, and an update that carries an insert flag.
 */
package app.chat.listener;

import com.bytedance.im.core.model.Message;

public interface MessageListener {
    void onMessage(Message msg);

    void onMessageUpdated(Message msg, boolean insert);
}
