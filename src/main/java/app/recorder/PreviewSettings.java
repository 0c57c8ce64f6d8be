package app.recorder;

import com.ss.android.vesdk.VESize;

/**
 * Preview settings of the recorder.
 */
public class PreviewSettings {
    public VESize renderSize = new VESize(720, 1280);
    /** 1-based shape code. */
    public int shape = 1;
    public int previewMode;
    public int videoResMode;
    public int encodeMode;
    public boolean independentThread;
    public int maxCountOfBufCache = 3;
    public int renderMode;
}
