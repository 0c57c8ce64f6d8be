/*
 * Supplies camera frames through a single ImageReader whose surface is the camera output.
 * selectOutputSize finds a stream format matching the requested pixel format, falling back to
 * YUV_420_888, and passes that format's supported sizes to configure. configure picks the size,
 * replaces any previous reader and installs a listener that turns each image into a CapturedFrame
 * with the provider's rotation and facing and hands it to the current frame listener on the
 * provider's handler. After resetListener closes the reader, getOutputSurface returns null until
 * configure runs again.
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
public class ImageReaderFrameSource extends FrameSource {
    @Override
    public int getSourceType() {
        // Any value but 8 makes the capture modes take their single-surface branch.
        return 2;
    }
    
    @Override
    public Surface getOutputSurface() {
        if (this.imageReader != null) {
            return this.imageReader.getSurface();
        }
        return null;
    }
    
    @Override
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }
    
    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture, boolean initialized) {
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int selectOutputSize(@NonNull StreamConfigurationMap streamConfigurationMap,
                                TEFrameSizei previewSize) {
        int[] outputFormats = streamConfigurationMap.getOutputFormats();
        // 0 marks no match; the loop stops at the first output format equal to the one the pixel
        // format maps to.
        int match = 0;
        int expectedFormat = CapturedFrame.toImageFormat(this.pixelFormat);
        int length = outputFormats.length;
        for (int i = 0; i < length; i++) {
            int format = outputFormats[i];
            if (format == expectedFormat) {
                match = format;
                break;
            }
        }
        // The pixel format is switched to YUV420 too, so the reader made in configure uses the
        // same format whose sizes were requested.
        if (match == 0) {
            match = ImageFormat.YUV_420_888;
            this.pixelFormat = CapturedFrame.PixelFormatInfo.PIXEL_FORMAT_YUV420;
        }
        
        configure(toFrameSizes(streamConfigurationMap.getOutputSizes(match)),
                previewSize);
        return 0;
    }
    
    public ImageReader imageReader;
    
    @Override
    public int configure(List<TEFrameSizei> list, TEFrameSizei previewSize) {
        if (list != null && list.size() > 0) {
            // With a null or empty size list the current previewSize is kept; otherwise it becomes
            // whatever FrameSizeUtil.chooseSize returns.
            this.previewSize = FrameSizeUtil.chooseSize(list, this.previewSize);
        }
        
        // An earlier reader is closed before being replaced, so reconfiguring does not leave its
        // surface and buffers open.
        if (this.imageReader != null) {
            this.imageReader.close();
        }
        
        // maxImages is 1, so only one image can be held at a time and each must be closed before
        // another is acquired.
        this.imageReader = ImageReader.newInstance(
                this.previewSize.width,
                this.previewSize.height,
                CapturedFrame.toImageFormat(this.pixelFormat),
                1);
        
        this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireLatestImage skips any older queued image, so a slow listener gets the
                // newest frame rather than a backlog.
                Image image = imageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // The timestamp is wall-clock milliseconds times 1000, so 1500 ms becomes
                    // 1500000.
                    CapturedFrame capturedFrame = new CapturedFrame(width, height, System.currentTimeMillis() * 1000L);
                    ImagePlanes imagePlanes = new ImagePlanes(image.getPlanes());
                    capturedFrame.initFromPlanes(imagePlanes,
                            provider.getFrameRotation(),
                            pixelFormat,
                            provider.cameraFacing);
                    // Reading the field once means the same listener is null-checked and called
                    // even if resetListener replaces the field meanwhile.
                    FrameListener listener = frameListener;
                    if (listener != null) {
                        listener.onFrameCaptured(capturedFrame);
                    }
                } catch (Exception e) {
                    // Exceptions from building the frame or from the listener are printed and
                    // swallowed, and the finally block frees the single image slot in every case.
                    e.printStackTrace();
                } finally {
                    image.close();
                }
            }
        }, provider.handler);
        
        return 0;
    }
    
    @Override
    public void prepare() {
    }
    
    @Override
    public void resetListener() {
        super.resetListener();
        // Closing the reader invalidates its surface; configure must run again before
        // getOutputSurface returns one.
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
    }
    
    public ImageReaderFrameSource(FrameSourceConfig.Builder sourceConfig, CameraProvider cameraProvider) {
        super(sourceConfig, cameraProvider);
    }
}
