package app.recorder.stream.cast;

/**
 * A cast stream client the recorder pauses, resumes and disconnects, with the receivers it
 * feeds.
 */
public interface EffectHandler {
    void onPause();

    void onResume();

    void disconnect();

    void addStreamReceiver(StreamReceiver receiver);

    void removeStreamReceiver(StreamReceiver receiver);
}
