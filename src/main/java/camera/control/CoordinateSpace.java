package camera.control;

/**
 * The space a focus or metering point is given in: the preview view, or the camera's own frame.
 */
public class CoordinateSpace {
    public enum CoordinateMode {
        VIEW,
        ORIGINAL_FRAME,
    }
}
