package app.recorder.stream.cast;

/**
 * One stream the recorder takes from a cast sender: its media type (1 video, 2 audio), its buffer
 * size and its index.
 */
public class StreamSource {
    private final int mediaType;
    public final int bufferSize;
    public final int index;

    public StreamSource(int mediaType, int bufferSize, int index) {
        this.mediaType = mediaType;
        this.bufferSize = bufferSize;
        this.index = index;
    }

    public int getMediaType() {
        return mediaType;
    }
}
