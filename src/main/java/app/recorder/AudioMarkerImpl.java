package app.recorder;

import audio.capture.api.AudioMarker;

/**
 * Marks the audio a recorder processes as its own.
 */
public class AudioMarkerImpl implements AudioMarker {
    public final VideoRecorder recorder;

    public AudioMarkerImpl(VideoRecorder recorder) {
        this.recorder = recorder;
    }
}
