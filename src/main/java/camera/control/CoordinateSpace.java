package camera.control;

/**
 * The space a focus or metering point is given in: the preview view, or the camera's own frame.
 */
public class CoordinateSpace {
    /** The point, and the size of the view it lies in. */
    public int x;
    public int y;
    public int width;
    public int height;

    public enum CoordinateMode {
        VIEW,
        ORIGINAL_FRAME,
    }
}
