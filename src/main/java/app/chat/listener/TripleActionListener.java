/*
 * Three callbacks, save, load and delete, each given a key and content.
 */
package app.chat.listener;

public interface TripleActionListener {
    void onSave(String key, String content);

    void onLoad(String key, String content);

    void onDelete(String key, String content);
}
