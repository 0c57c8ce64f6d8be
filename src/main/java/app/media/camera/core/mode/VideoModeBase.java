package app.media.camera.core.mode;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.view.Surface;

import camera.control.CameraConfig2;

import java.util.Collections;
import java.util.List;

/**
 * A camera2 video mode; the session type picks a normal or a special (such as stabilised)
 * session for the surfaces it feeds, 0 being normal.
 */
public abstract class VideoModeBase extends CaptureModeBase {
    public VideoModeBase(CameraConfig2 settings, Context context, CameraManager cameraManager, Handler handler) {
        super(settings, context, cameraManager, handler);
    }

    public int getSessionType(List<Surface> surfaces) {
        return 0;
    }

    /** Records into the frame source's surface: -100 without a device, frame source or session. */
    @Override
    public int startCapture() throws Exception {
        int ret = prepareProvider();
        if (cameraDevice == null || ret != 0) {
            return -100;
        }
        Surface surface = camera.frameSourceConfig.getSurface();
        captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        captureRequestBuilder.addTarget(surface);
        startPreviewTime = System.currentTimeMillis();
        firstFrameReceived = false;
        captureSession = null;
        createSession(Collections.singletonList(surface), sessionStateCallback,
                settings.useBackgroundHandler ? getBackgroundHandler() : cameraHandler);
        if (captureSession == null) {
            awaitSession();
        }
        return captureSession == null ? -100 : 0;
    }
}
