package vendor.camera;

/**
 * A focus or metering point: its position in a view of width x height, the region scale and the
 * coordinates mode.
 */
public class CaptureParams {
    public int x;
    public int y;
    public int width;
    public int height;
    public float scale;
    public int coordinatesMode;

    public CaptureParams(int x, int y, int width, int height, float scale) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
