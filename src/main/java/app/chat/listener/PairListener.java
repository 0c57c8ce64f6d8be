/*
 * Callback notified when a key and content pair is added or removed.
 */
package app.chat.listener;

public interface PairListener {
    void onPairAdded(String key, String content);

    void onPairRemoved(String key, String content);
}
