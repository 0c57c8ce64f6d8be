package camera.control;

import android.graphics.ImageFormat;

/**
 * One camera frame: its size, capture time in microseconds, image planes, rotation, pixel format
 * and the facing of the camera that took it.
 */
public class CapturedFrame {
    public enum PixelFormatInfo { PIXEL_FORMAT_YUV420, PIXEL_FORMAT_NV21, PIXEL_FORMAT_JPEG }

    /** How a frame reaches its listener: as image planes or as a texture. */
    public enum FrameCallbackType { PLANES, TEXTURE }

    public final int width;
    public final int height;
    public final long timestampUs;
    public ImagePlanes planes;
    public int rotation;
    public PixelFormatInfo pixelFormat;
    public int facing;

    public CapturedFrame(int width, int height, long timestampUs) {
        this.width = width;
        this.height = height;
        this.timestampUs = timestampUs;
    }

    public void initFromPlanes(ImagePlanes planes, int rotation, PixelFormatInfo pixelFormat, int facing) {
        this.planes = planes;
        this.rotation = rotation;
        this.pixelFormat = pixelFormat;
        this.facing = facing;
    }

    /** The android.graphics.ImageFormat a camera output of this pixel format is asked for in. */
    public static int toImageFormat(PixelFormatInfo pixelFormat) {
        if (pixelFormat == PixelFormatInfo.PIXEL_FORMAT_NV21) {
            return ImageFormat.NV21;
        }
        if (pixelFormat == PixelFormatInfo.PIXEL_FORMAT_JPEG) {
            return ImageFormat.JPEG;
        }
        return ImageFormat.YUV_420_888;
    }
}
