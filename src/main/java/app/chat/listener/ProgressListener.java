/*
 * Callback receiving each index change and a separate done signal.
 */
package app.chat.listener;

public interface ProgressListener {
    void onIndexChanged(int index);

    void onDone();
}
