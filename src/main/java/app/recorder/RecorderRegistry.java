package app.recorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorders created for one listener holder.
 */
public class RecorderRegistry {
    public final List<VideoRecorder> recorders = new ArrayList<>();

    public void register(VideoRecorder recorder) {
        recorders.add(recorder);
    }
}
