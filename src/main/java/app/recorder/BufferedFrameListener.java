package app.recorder;

/**
 * Hands the renderer's buffered frames of a recorder on to its frame listener.
 */
public class BufferedFrameListener {
    public final VideoRecorder recorder;
    public final AudioVideoRecorder.EffectListener listener;

    public BufferedFrameListener(VideoRecorder recorder, AudioVideoRecorder.EffectListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }
}
