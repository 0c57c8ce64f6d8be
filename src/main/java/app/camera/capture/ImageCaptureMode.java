/*
 * Starts a still-capture camera session: after prepareCapture and the provider setup, it sizes a
 * picture reader from settings.pictureSize and builds a capture request that targets the frame
 * source's preview surfaces. It then opens one session over those surfaces plus the picture
 * reader's surface. The frame rate range, autofocus mode and, when stabilisation is on, the
 * surface count are set before the session is created. It returns 0 once a session exists, -100
 * when the device, the frame source config or the session is missing, and any nonzero code from
 * prepareProvider unchanged.
 */
package app.camera.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.ttvecamera.TEOpMediaCamera;

import camera.control.CameraConfig2;
import vendor.camera.VendorLog;
import app.camera.frame.FrameSourceConfig;
import app.media.camera.core.mode.CaptureModeBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ImageCaptureMode extends CaptureModeBase {
    @Override
    public int startCapture() throws Exception {
        prepareCapture();
        
        FrameSourceConfig config = this.camera.frameSourceConfig;
        
        if (this.cameraDevice == null || config == null) {
            VendorLog.error("TEImage2Mode", "CameraDevice or ProviderManager is null!");
            return -100;
        }
        
        // A nonzero result from prepareProvider ends the start early and is returned as is, so no
        // reader, request or session is built.
        int ret = prepareProvider();
        if (ret != 0) {
            return ret;
        }
        
        TEFrameSizei size = settings.pictureSize;
        initPictureReader(size.width, size.height);
        
        this.captureRequestBuilder = this.cameraDevice.createCaptureRequest(1);
        List<Surface> outputSurfaces = new ArrayList<>();// 展示surface！
        // source type 8: dual SurfaceTexture source with several output surfaces
        if (config.frameSource.getSourceType() == 8) {
            outputSurfaces.addAll(Arrays.asList(config.getSurfaces()));
        } else {
            outputSurfaces.add(config.getSurface());
        }
        
        for (Surface surface : outputSurfaces) {
            this.captureRequestBuilder.addTarget(surface);
        }
        
        // The picture reader's surface joins the session outputs only after the target loop, so
        // the session includes it while this request feeds only the preview surfaces.
        outputSurfaces.add(this.pictureReader.getSurface());// 拍照的surface！
        
        Range<Integer> range;
        // previewFps is divided by fpsUnitFactor before adjustFpsRange sees it; for example min
        // 15000 and max 30000 with a factor of 1000 give the range 15 to 30.
        range = adjustFpsRange(new Range<>(previewFps.min / settings.fpsRange.fpsUnitFactor,
                previewFps.max / settings.fpsRange.fpsUnitFactor));
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
        if (settings.videoStable) {
            TEOpMediaCamera cameraImpl = (TEOpMediaCamera) this.camera;
            // The count includes the picture reader here, so a single preview surface gives 2.
            cameraImpl.setSurfaceCount(outputSurfaces.size());
        }
        this.startPreviewTime = System.currentTimeMillis();
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        this.firstFrameReceived = false;
        this.startPreviewTime = System.currentTimeMillis();
        
        Handler handler = this.settings.useBackgroundHandler ? getBackgroundHandler() : this.cameraHandler;
        
        // Cleared first so the check below only sees a session set during this start by
        // createSession or its callback; if it is still null after awaitSession the method returns
        // -100.
        this.captureSession = null;
        this.createSession(outputSurfaces, sessionStateCallback, handler);
        if (this.captureSession == null) {
            awaitSession();
        }
        
        return this.captureSession == null ? -100 : 0;
    }
    
    public ImageCaptureMode(@NonNull CameraConfig2 config,
                            @NonNull Context context,
                            @NonNull CameraManager cameraManager,
                            Handler handler) {
        super(config, context, cameraManager, handler);
    }
}
