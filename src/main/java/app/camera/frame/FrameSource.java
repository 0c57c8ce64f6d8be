/*
 * Defines the frame sources that give the camera its output surfaces and deliver captured frames
 * to a listener. A capture mode reads getSourceType to choose between one surface and a surface
 * array; selectOutputSize picks a format and size from the camera's stream map and hands the sizes
 * to configure; resetListener detaches the consumer when the source is stopped. Settings come from
 * a FrameSourceConfig.Builder, subclasses fill in the abstract surface, texture and configure
 * methods, and the optional getters here default to null or -1.
 */
package app.camera.frame;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ss.android.ttvecamera.TEFrameSizei;

import camera.control.CameraProvider;
import camera.control.CapturedFrame;

import java.util.ArrayList;
import java.util.List;

public abstract class FrameSource {

    /**
     * The field initializers below run before this body, so the defaults for previewSize, enabled
     * and bufferCount are always replaced by the builder's values.
     */
    public FrameSource(FrameSourceConfig.Builder sourceBuilder, CameraProvider cameraProvider) {
        this.pixelFormat = sourceBuilder.pixelFormat;
        this.frameListener = sourceBuilder.frameListener;
        this.previewSize = sourceBuilder.previewSize;
        this.provider = cameraProvider;
        this.enabled = sourceBuilder.enabled;
        this.bufferCount = sourceBuilder.bufferCount;
    }
    
    public CapturedFrame.PixelFormatInfo pixelFormat;
    public TEFrameSizei previewSize = new TEFrameSizei();
    public boolean enabled = true;
    public CapturedFrame.FrameCallbackType camera;
    public FrameListener frameListener;
    public CameraProvider provider;
    
    public int bufferCount = 1;
    public CameraProvider.Params cameraParams = null;
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static List<TEFrameSizei> toFrameSizes(Size[] sizes) {
        if (sizes == null) {
            return null;
        }
        // convert sizes to TEFrameSizei
        ArrayList<TEFrameSizei> listSizes = new ArrayList<>();
        for (Size size : sizes) {
            listSizes.add(new TEFrameSizei(size.getWidth(), size.getHeight()));
        }
        return listSizes;
    }
    
    public abstract int getSourceType();
    
    /**
     * The base version configures nothing and returns -1; both overrides return 0 after calling
     * configure.
     */
    public int selectOutputSize(@NonNull StreamConfigurationMap streamConfigurationMap,
                                TEFrameSizei finalSize) {
        return -1;
    }
    
    public abstract int configure(List<TEFrameSizei> list, TEFrameSizei tEFrameSizei);
    
    public abstract void prepare();
    
    // swap the listener for a no-op one of the same kind
    public void resetListener() {
        // Picking the no-op of the matching kind keeps later instanceof checks against
        // ExtendedFrameListener giving the same answer, while frames that still arrive are
        // dropped.
        this.frameListener = this.frameListener instanceof ExtendedFrameListener
                ? this.noOpCallback
                : this.noOpListener;
    }
    
    public void onStop() {
    }
    
    public FrameListener noOpListener = new FrameListener() {
        @Override
        public void onFrameCaptured(CapturedFrame capturedFrame) {
        }
        
        @Override
        public void onNewSurfaceTexture(SurfaceTexture surfaceTexture) {
        }
    };
    /**
     * Declared as FrameListener but built as an ExtendedFrameListener, so an instanceof check on
     * it succeeds.
     */
    public FrameListener noOpCallback = new ExtendedFrameListener() {
        @Override
        public void onPayload(Object obj) {
        }
        
        @Override
        public void onSurfaceTextureChanged(SurfaceTexture surfaceTexture, boolean initialized) {
        }
        
        @Override
        public void onFrameCaptured(CapturedFrame capturedFrame) {
        }
        
        @Override
        public void onNewSurfaceTexture(SurfaceTexture surfaceTexture) {
        }
    };
    
    public abstract Surface getOutputSurface();
    
    public Surface getSurface2() {
        return null;
    }
    
    public abstract SurfaceTexture getSurfaceTexture();
    
    public Surface[] getOutputSurfaces() {
        return null;
    }
    
    public int getTextureId() {
        return -1;
    }
    
    public abstract void setSurfaceTexture(SurfaceTexture surfaceTexture, boolean initialized);
    
    public interface ExtendedFrameListener extends FrameListener {
        void onPayload(Object obj);
        
        void onSurfaceTextureChanged(SurfaceTexture surfaceTexture, boolean initialized);
    }
    
    public interface FrameListener {
        void onFrameCaptured(CapturedFrame capturedFrame);
        
        void onNewSurfaceTexture(SurfaceTexture surfaceTexture);
    }
    
}
