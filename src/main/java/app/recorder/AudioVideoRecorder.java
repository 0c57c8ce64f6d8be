package app.recorder;

/**
 * The recorder engine the AR controller drives: a plain stand-in; nothing in the app builds one
 * yet, so it holds only the listener type the controller hands on.
 */
public class AudioVideoRecorder {
    /** Receives the frames the recorder renders. */
    public interface EffectListener {
    }
}
