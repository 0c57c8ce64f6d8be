/*
 * Shared state and steps for camera2 capture modes. A subclass's startCapture builds
 * captureRequestBuilder and calls createSession with sessionStateCallback. That callback stores
 * the session, starts the repeating request and opens sessionReady, which awaitSession blocks on.
 * prepareCapture closes sessionReady; if it stays open from an earlier session, awaitSession
 * returns at once.
 */
package app.media.camera.core.mode;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.view.Surface;

import com.ss.android.ttvecamera.TEFrameRateRange;

import camera.control.CameraConfig2;
import camera.control.CameraProvider;
import vendor.camera.VendorLog;

import java.util.List;

/**
 * A camera2 capture mode: it holds the opened device, builds the preview request in startCapture
 * and opens the capture session, waiting up to two seconds for it.
 */
public abstract class CaptureModeBase {
    public final CameraConfig2 settings;
    public final Context context;
    public final CameraManager cameraManager;
    public final Handler cameraHandler;
    public CameraProvider camera;
    public CameraDevice cameraDevice;
    public CaptureRequest.Builder captureRequestBuilder;
    /**
     * volatile because onConfigured may write it on the session handler's thread while the thread
     * waiting in startCapture reads it.
     */
    public volatile CameraCaptureSession captureSession;
    public ImageReader pictureReader;
    public TEFrameRateRange previewFps;
    public long startPreviewTime;
    public boolean firstFrameReceived;
    private HandlerThread backgroundThread;
    /**
     * Starts closed. Both configure outcomes open it, so a waiter also wakes on failure and then
     * finds captureSession still null.
     */
    private final ConditionVariable sessionReady = new ConditionVariable();

    public final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            captureSession = session;
            try {
                // Builds from captureRequestBuilder, so the subclass must set the builder before
                // createSession; a failed repeating request is only logged and the session is kept
                // anyway.
                session.setRepeatingRequest(captureRequestBuilder.build(), null, cameraHandler);
            } catch (Exception e) {
                VendorLog.errorTrace("TECameraModeBase", "setRepeatingRequest failed", e);
            }
            sessionReady.open();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            VendorLog.error("TECameraModeBase", "capture session configure failed");
            sessionReady.open();
        }
    };

    public CaptureModeBase(CameraConfig2 settings, Context context, CameraManager cameraManager, Handler handler) {
        this.settings = settings;
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraHandler = handler;
        // The preview range starts as the settings' fpsRange.
        this.previewFps = settings.fpsRange;
    }

    public abstract int startCapture() throws Exception;

    public void prepareCapture() {
        sessionReady.close();
    }

    /** 0 when the camera has a frame source to preview into, -100 otherwise. */
    public int prepareProvider() {
        // Each link of camera.frameSourceConfig.frameSource is null-checked in turn, so a missing
        // camera, config or source gives -100 instead of throwing.
        return camera != null && camera.frameSourceConfig != null && camera.frameSourceConfig.frameSource != null ? 0 : -100;
    }

    public void initPictureReader(int width, int height) {
        if (pictureReader != null) {
            // The old reader is closed before it is replaced, so its image buffers are released.
            pictureReader.close();
        }
        // maxImages is 1, so only one JPEG can be held at a time and it must be closed before the
        // next one is acquired.
        pictureReader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
    }

    /** The fps range as asked, with its lower end never above its upper end. */
    public Range<Integer> adjustFpsRange(Range<Integer> range) {
        // Only the lower end is clamped: [30, 15] becomes [15, 15], while [15, 30] is kept as it
        // is.
        return new Range<>(Math.min(range.getLower(), range.getUpper()), range.getUpper());
    }

    public Handler getBackgroundHandler() {
        // The thread is created on the first call and reused; each call wraps its looper in a new
        // Handler.
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("camera-mode-background");
            backgroundThread.start();
        }
        return new Handler(backgroundThread.getLooper());
    }

    public void createSession(List<Surface> surfaces, CameraCaptureSession.StateCallback callback, Handler handler) throws Exception {
        // cameraDevice must already be set; the session arrives later through the callback on the
        // given handler.
        cameraDevice.createCaptureSession(surfaces, callback, handler);
    }

    public void awaitSession() {
        // block returns false on timeout: after 2000 ms without either callback an error is logged
        // and callers see captureSession still null.
        if (!sessionReady.block(2000)) {
            VendorLog.error("TECameraModeBase", "capture session not ready in time");
        }
    }
}
