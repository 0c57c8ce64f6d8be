/*
 * Callbacks for playback start, stop with a reason, source changes and volume changes.
 */
package app.chat.listener;

public interface PlaybackListener {
    void onStart();

    void onStop(String reason);

    void onSourceChanged(String source);

    void onVolumeChanged(float volume);
}
