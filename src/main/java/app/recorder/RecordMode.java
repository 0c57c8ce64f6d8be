package app.recorder;

/**
 * Recording modes; the karaoke ones record the microphone through the recorder's own capture.
 */
public enum RecordMode {
    NORMAL,
    DUET,
    REACTION,
    KARAOKE,
    KARAOKE_PURE_AUDIO,
    DUET_KARAOKE
}
