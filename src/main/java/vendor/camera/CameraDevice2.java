/*
 * Abstract vendor camera device whose subclasses answer capability queries and drive opening,
 * preview, capture, recording and zoom. The base keeps a logged state value, an extras Bundle and
 * a CameraSettings reference. Optional operations have defaults here (a new empty list, -1, or
 * nothing), so a subclass overrides only what it supports.
 */
package vendor.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera2's CameraCharacteristics, used in these signatures, exists only from API level 21.
 */
@RequiresApi(21)
public abstract class CameraDevice2 {

    /**
     * state sync
     */
    public volatile int cameraState = 0;

    public Bundle extras = new Bundle();

    public CameraSettings settings;

    public void setCameraState(int state) {
        // Logs before assigning, so the message shows the transition, for example 0=>2.
        VendorLog.debug("VendorCameraBase", "setCameraState, " + cameraState + "=>" + state);
        cameraState = state;
    }

    public void clearExtras() {
        extras.clear();
    }

    @Nullable
    public abstract <T> T getCharacteristic(CameraCharacteristics.Key<T> key);

    /**
     * @param klass The class of the desired output.
     */
    public abstract <T> List<Size> getOutputSizes(@NonNull Class<T> klass);

    public abstract <T> List<Size> getSizesForFormat(@NonNull Class<T> klass, int format);

    public abstract List<Size> getPreviewSizes(int std);

    public abstract int[] getSupportedVideoFps();

    /**
     * A new list is built on each call, so a caller may modify the default result freely.
     */
    public List<Float> getExposureValues() {
        return new ArrayList<>();
    }

    public abstract float[] getFocalLengths();

    public abstract List<String> getSupportedFeatures(int std, int caseType);

    public abstract void open();

    public abstract void startPreview(CameraListener listener, CameraParams cameraParams, CameraDataListener dataListener, SurfaceOutputs surfaces);

    public abstract int bindCallback(Handler handler, CameraSettings callback);

    public int prepareCapture(CaptureParams captureParams) {
        return -1;
    }

    public abstract boolean applyParams(Bundle parameters);

    public abstract int takePicture(int flash, CaptureParams captureParams);

    public void attachContext(CameraInfo info) {

    }

    public abstract void startRecording();

    public abstract void stopRecording();

    public abstract int setZoom(float scaleFactor);

    public <T> List<T> getCharacteristicList(CameraCharacteristics.Key<T> key, int index, int elements) {
        return new ArrayList<>();
    }

}
