package app.camera.frame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.TEFrameSizei;

import camera.control.CapturedFrame;

/**
 * What a frame source is built from: pixel format, preview size, listener, buffer count and, for
 * texture sources, the surface texture and its texture id; and the frame source a camera feeds.
 */
public class FrameSourceConfig {
    public FrameSource frameSource;

    public Surface getSurface() {
        return frameSource.getOutputSurface();
    }

    public Surface[] getSurfaces() {
        return frameSource.getOutputSurfaces();
    }

    public static class Builder {
        public CapturedFrame.PixelFormatInfo pixelFormat = CapturedFrame.PixelFormatInfo.PIXEL_FORMAT_YUV420;
        public TEFrameSizei previewSize = new TEFrameSizei();
        public FrameSource.FrameListener frameListener;
        public boolean enabled = true;
        public int bufferCount = 1;
        public SurfaceTexture surfaceTexture;
        public int textureId;
    }
}
