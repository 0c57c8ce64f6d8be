package app.recorder;

import com.ss.android.vesdk.VESize;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Recording parameters the recorder sends to the engine. State 0 is not initialised, 1 initialised.
 */
public class RecordParams {
    public int state;
    /** Directory of the recorded files, with a trailing separator. */
    public String outputDir;
    public String videoPath;
    public String audioPath;
    public final Queue<String> videoPaths = new LinkedBlockingQueue<>();
    public final Queue<String> audioPaths = new LinkedBlockingQueue<>();
    public boolean speedEnabled;
    public int shapeIndex;
    public int previewMode;
    public LinkedList<Object> trackQueue;
    public LinkedList<Object> effectQueue;
    public int videoResMode;
    public int encodeMode;
    public boolean independentThread;
    public boolean audioGraphRefactor;
    public boolean releaseGpuResource;
    public boolean audioDecodeTimeOpt;
    public VESize inputSource;
    public boolean passEffectWhenNoFilter;
    public int micSource;
}
