package camera.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.ttvecamera.TEFrameSizei;

import app.camera.frame.FrameSourceConfig;
import camera.capability.CameraCapabilities;
import camera.capability.CapabilityKeyTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera that hands frames to frame sources: the frame source, the facing of the opened camera, the handler its
 * callbacks run on and the rotation its frames need.
 */
public abstract class CameraProvider {
    /** Per-open camera parameters a frame source may carry. */
    public static class Params {
    }

    /** What the camera tells its owner: open, preview, errors, information and state changes. */
    public interface Callback {
        void onCameraOpened(int cameraType, int result, CameraProvider camera, Object device);

        void onCameraClosed(int cameraType, CameraProvider camera, Object device);

        void onPreviewSuccess(int cameraType, int result, int extra, String message, Object device);

        void onPreviewError(int cameraType, int result, String message, Object device);

        void onCameraError(int cameraType, int result, String message, Object device);

        void onInfo(int infoType, int extra, String message, Object device);

        void onStateChanged(int cameraType, int state, int extra, String message, Object device);
    }

    /** Picks the picture size among those supported; null leaves the choice to FrameSizeUtil. */
    public interface SizeChooser {
        TEFrameSizei choosePictureSize(List<TEFrameSizei> pictureSizes, List<TEFrameSizei> previewSizes);
    }

    public int cameraFacing;
    public Handler handler;
    /** The frame source the camera's preview goes to; null until one is set up. */
    public FrameSourceConfig frameSourceConfig;

    public Context context;
    public Callback callback;
    public SizeChooser sizeChooser;
    public CameraConfig2 config;
    public int mDisplayRotation;
    public int mLastFacing;
    public int frameOrientation;
    public float mMaxZoom;
    /** Feature flags of each opened camera, by its config's cameraIdName. */
    public final Map<String, Bundle> featureBundles = new HashMap<>();
    public final CameraCapabilities capabilities = new CameraCapabilities();

    public CameraProvider() {
        capabilities.entries = new ArrayList<>();
        capabilities.uploader = new CapabilityKeyTypes();
    }

    public CameraProvider(Context context, Callback callback, Handler handler, SizeChooser sizeChooser) {
        this();
        this.context = context;
        this.callback = callback;
        this.handler = handler;
        this.sizeChooser = sizeChooser;
    }

    public int open(CameraConfig2 config, Cert cert) {
        this.config = config;
        return 0;
    }

    /** The feature bundle of the current config's camera, made on first use. */
    public Bundle getFeatureBundle() {
        Bundle bundle = featureBundles.get(config.cameraIdName);
        if (bundle == null) {
            bundle = new Bundle();
            featureBundles.put(config.cameraIdName, bundle);
        }
        return bundle;
    }

    public abstract int getFrameRotation();

    public abstract void fillDebugInfo();

    public abstract void destroy();

    public abstract void focusAtPoint(CoordinateSpace space);

    public abstract List<TEFrameSizei> getSupportedPictureSizes();

    public abstract List<TEFrameSizei> getSupportedPreviewSizes();

    public abstract boolean isTorchSupported();

    public abstract void queryZoomAbility(CameraConfig2.CameraStateListener listener, boolean updateMaxZoom);

    public abstract boolean setExposureCompensation(int index);

    public abstract void startCapture();

    public abstract void stopCapture();

    public abstract void startZoom(float level, CameraConfig2.CameraStateListener listener);

    public abstract void close(Cert cert);

    public abstract void switchFlashMode(boolean on);

    public abstract int getCameraType();

    public abstract float[] getFov();
}
