package app.recorder.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The video and audio files a recorder wrote.
 */
public class ResourceHolder {
    public List<String> videoPaths = new ArrayList<>();
    public List<String> audioPaths = new ArrayList<>();
}
