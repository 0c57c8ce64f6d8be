package camera.control;

/**
 * Size and region arithmetic for camera frames. Camera regions run from -1000 to 1000.
 */
public class FrameSizeUtil {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int limitRegion(int value) {
        return clamp(value, -1000, 1000);
    }
}
