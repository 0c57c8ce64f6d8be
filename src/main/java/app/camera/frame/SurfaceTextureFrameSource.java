/*
 * Supplies camera frames through an optional SurfaceTexture plus bufferCount ImageReaders,
 * exposing all their surfaces as one array for capture modes that handle source type 8. The
 * constructor sizes that array and, when a texture is given, fills slot 0 with a surface on it;
 * configure then makes one reader per buffer and stores each reader's surface after that slot.
 * Every reader turns its images into CapturedFrames for the current listener on the provider's
 * handler. setSurfaceTexture swaps the texture and its surface, and resetListener closes the
 * readers and releases the texture's surface.
 */
package app.camera.frame;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ss.android.ttvecamera.TEFrameSizei;

import camera.control.CameraProvider;
import camera.control.CapturedFrame;
import camera.control.FrameSizeUtil;
import camera.control.ImagePlanes;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class SurfaceTextureFrameSource extends FrameSource {
    @Override
    public int getSourceType() {
        return 8;
    }
    
    @Override
    public Surface getOutputSurface() {
        // Slot 0 is the texture's surface when a texture exists, otherwise the first reader's
        // surface.
        return surfaces != null ? surfaces[0] : null;
    }
    
    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }
    
    @Override
    public Surface[] getOutputSurfaces() {
        return surfaces;
    }
    
    @Override
    public int getTextureId() {
        // Reports -1 whenever no texture is held, whatever textureId came from the builder.
        return this.surfaceTexture != null ? this.textureId : -1;
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int selectOutputSize(@NonNull StreamConfigurationMap map, TEFrameSizei frameSize) {
        // 和上面doc imageReader一样。
        int[] outputFormats = map.getOutputFormats();
        int match = 0;
        int format = CapturedFrame.toImageFormat(this.pixelFormat);
        int len = outputFormats.length;
        for (int i = 0; i < len; i++) {
            int candidate = outputFormats[i];
            if (candidate == format) {
                match = candidate;
                break;
            }
        }
        // Falling back also rewrites pixelFormat, so every reader made in configure and each frame
        // it produces use the format whose sizes were queried.
        if (match == 0) {
            match = ImageFormat.YUV_420_888;
            this.pixelFormat = CapturedFrame.PixelFormatInfo.PIXEL_FORMAT_YUV420;
        }
        configure(FrameSource.toFrameSizes(map.getOutputSizes(match)),
                frameSize);
        return 0;
    }
    
    public ImageReader[] imageReaders;
    /** need to call surface.release() */
    public Surface[] surfaces;
    public int textureId;
    
    public SurfaceTexture surfaceTexture;
    
    @Override
    public int configure(List<TEFrameSizei> list, TEFrameSizei previewSize) {
        if (list != null && list.size() > 0) {
            // The chosen size then applies both to the texture buffers and to every reader.
            this.previewSize = FrameSizeUtil.chooseSize(list, this.previewSize);
        }
        if (this.surfaceTexture != null) {
            // The texture's default buffer size is set to the same chosen size as the readers.
            this.surfaceTexture.setDefaultBufferSize(this.previewSize.width, this.previewSize.height);
        }
        // Each pass closes any earlier reader in slot i before replacing it; the loop fills the
        // bufferCount slots the constructor allocated.
        for (int i = 0; i < this.bufferCount; i++) {
            if (this.imageReaders[i] != null) {
                this.imageReaders[i].close();
            }
            this.imageReaders[i] = ImageReader.newInstance(
                    this.previewSize.width,
                    this.previewSize.height,
                    CapturedFrame.toImageFormat(this.pixelFormat),
                    1);
            
            this.imageReaders[i].setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // acquireNextImage takes images in order, and with maxImages 1 each must be
                    // closed before the next, which the finally block does.
                    Image image = reader.acquireNextImage();
                    if (image == null) {
                        return;
                    }
                    
                    try {
                    int w = image.getWidth();
                    int h = image.getHeight();
                    CapturedFrame frame = new CapturedFrame(w, h, System.currentTimeMillis() * 1000L);
                    ImagePlanes imagePlanes = new ImagePlanes(image.getPlanes());
                    frame.initFromPlanes(imagePlanes,
                            provider.getFrameRotation(),
                            pixelFormat,
                            provider.cameraFacing);
                    FrameListener listener = frameListener;
                    if (listener != null) {
                        listener.onFrameCaptured(frame);
                    }
                    } finally {
                        image.close();
                    }
                }
            }, provider.handler);
            
            // slot 0 is taken by the SurfaceTexture's surface when there is one
            if (this.surfaceTexture != null) {
                // With bufferCount 2 and a texture the array ends up as texture, reader 0, reader
                // 1; without a texture it is reader 0, reader 1.
                this.surfaces[i + 1] = this.imageReaders[i].getSurface();
            } else {
                this.surfaces[i] = this.imageReaders[i].getSurface();
            }
        }
        return 0;
    }
    
    @Override
    public void prepare() {
    }
    
    @Override
    public void resetListener() {
        super.resetListener();
        // Slots never filled by configure are skipped, and the array is dropped after closing.
        if (this.imageReaders != null) {
            for (ImageReader imageReader : this.imageReaders) {
                if (imageReader != null) {
                    imageReader.close();
                }
            }
            this.imageReaders = null;
        }
        // Only slot 0 is released here, and only when it holds the texture's own surface; the
        // reader surfaces belong to the readers closed above.
        if (this.surfaceTexture != null &&
                this.surfaces != null &&
                this.surfaces[0] != null) {
            this.surfaces[0].release();
        }
    }
    
    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture, boolean initialized) {
        // A source built without a texture ignores the call, since its surfaces array reserves no
        // slot for a texture surface.
        if (this.surfaceTexture == null) {
            return;
        }
        // The old surface and texture are released before the new texture is stored, and slot 0
        // then gets a fresh surface on the new texture.
        if (this.surfaces != null && this.surfaces[0] != null) {
            this.surfaces[0].release();
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
        }
        this.surfaceTexture = surfaceTexture;
        this.surfaces[0] = new Surface(this.surfaceTexture);
        FrameListener listener = this.frameListener;
        // Only an ExtendedFrameListener hears about the change, with the caller's initialized flag
        // passed through.
        if (listener != null && listener instanceof ExtendedFrameListener) {
            ((ExtendedFrameListener) listener).onSurfaceTextureChanged(this.surfaceTexture, initialized);
        }
    }
    
    public SurfaceTextureFrameSource(FrameSourceConfig.Builder sourceBuilder, CameraProvider cameraProvider) {
        super(sourceBuilder, cameraProvider);
        this.surfaceTexture = sourceBuilder.surfaceTexture;
        this.textureId = sourceBuilder.textureId;
        this.imageReaders = new ImageReader[this.bufferCount];
        // One extra slot is reserved for the texture's surface: bufferCount 1 gives 2 slots with a
        // texture and 1 without.
        this.surfaces = new Surface[this.surfaceTexture != null ? this.bufferCount + 1 : this.bufferCount];
        if (this.surfaceTexture != null) {
            this.surfaces[0] = new Surface(this.surfaceTexture);
        }
    }
}
