package app.recorder;

/**
 * The recorder's renderer side: holds the listener that gets the buffered frames.
 */
public class FrameRenderer {
    public BufferedFrameListener bufferedFrameListener;

    public void setBufferedFrameListener(BufferedFrameListener listener) {
        bufferedFrameListener = listener;
    }
}
