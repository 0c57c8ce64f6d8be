package app.recorder;

/**
 * Event codes the audio recorder reports through AudioCallback.onInfo.
 */
public final class AudioEventCodes {
    /** msg is the start result: 0 on success. */
    public static final int START_RESULT = 1;
    /** The microphone failed while recording; msg is the read error. */
    public static final int MIC_RUNNING_ERROR = 2;
    /** Recording stopped. */
    public static final int STOP_RESULT = 3;
}
