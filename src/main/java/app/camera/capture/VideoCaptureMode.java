/*
 * Starts a recording session: it builds a TEMPLATE_RECORD capture request, targets every output
 * surface of the frame source, sets the frame rate range and opens a session over exactly those
 * surfaces. Unlike the still mode there is no picture reader, no prepareCapture call, no autofocus
 * mode and no adjustFpsRange step, so the divided preview range is used as it is. It returns 0
 * with a session, -100 when the device, config or session is missing, and passes on any nonzero
 * prepareProvider code.
 */
package app.camera.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import com.ss.android.ttvecamera.TEOpMediaCamera;

import camera.control.CameraConfig2;
import vendor.camera.VendorLog;
import app.camera.frame.FrameSourceConfig;
import app.media.camera.core.mode.VideoModeBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoCaptureMode extends VideoModeBase {
    @Override
    public int startCapture() throws Exception {
        FrameSourceConfig config = this.camera.frameSourceConfig;
        if (this.cameraDevice == null || config == null) {
            VendorLog.error("TEOpMediaVideoMode", "CameraDevice or ProviderManager is null!");
            return -100;
        }
        
        int ret = prepareProvider();
        if (ret != 0) {
            return ret;
        }
        
        this.captureRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        
        List<Surface> outputSurfaces = new ArrayList<>();
        // source type 8: dual SurfaceTexture source with several output surfaces
        if (config.frameSource.getSourceType() == 8) {
            outputSurfaces.addAll(Arrays.asList(config.getSurfaces()));
        } else {
            outputSurfaces.add(config.getSurface());
        }
        
        for (Surface surface : outputSurfaces) {
            this.captureRequestBuilder.addTarget(surface);
        }
        
        Range<Integer> range;
        // Dividing by fpsUnitFactor turns the stored values into the range the request takes; for
        // example 30000 and 30000 with a factor of 1000 give 30 to 30.
        range = new Range<>(previewFps.min / settings.fpsRange.fpsUnitFactor,
                previewFps.max / settings.fpsRange.fpsUnitFactor);// preview fps
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
        if (settings.videoStable) {
            TEOpMediaCamera cameraImpl = (TEOpMediaCamera) this.camera;
            // With no picture reader, this count is only the frame source's surfaces: 1 for a
            // single-surface source, or the length of the surface array for source type 8.
            cameraImpl.setSurfaceCount(outputSurfaces.size());
        }
        this.startPreviewTime = System.currentTimeMillis();
        this.firstFrameReceived = false;
        
        Handler handler = this.settings.useBackgroundHandler ? getBackgroundHandler() : this.cameraHandler;
        // Reset so the null check after createSession reflects only this attempt.
        this.captureSession = null;
        this.createSession(outputSurfaces, sessionStateCallback, handler);
        if (this.captureSession == null) {
            awaitSession();
        }
        
        return this.captureSession == null ? -100 : 0;
    }
    
    public VideoCaptureMode(CameraConfig2 config, Context context,
                            CameraManager manager, Handler handler) {
        super(config, context, manager, handler);
    }
}
