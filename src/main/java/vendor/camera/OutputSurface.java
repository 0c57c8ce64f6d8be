package vendor.camera;

import android.util.Size;
import android.view.Surface;

/**
 * A surface the vendor camera writes to: its size, its output type (preview, picture, video) and
 * its image format (-1 for the surface's own).
 */
public class OutputSurface {
    public final Surface surface;
    public final boolean isInput;
    public final Size size;
    public final int type;
    public final int format;

    public OutputSurface(Surface surface, boolean isInput, Size size, int type, int format) {
        this.surface = surface;
        this.isInput = isInput;
        this.size = size;
        this.type = type;
        this.format = format;
    }
}
