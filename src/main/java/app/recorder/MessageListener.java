package app.recorder;

/**
 * Receives the recorder engine's log messages, a level code and the text.
 */
public interface MessageListener {
    void onMessage(int code, String message);
}
