// Stand-in for the Huawei camera kit: what one camera mode supports; the kit lists no modes, so every answer is empty.
package com.huawei.camera.camerakit;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every query answers with an empty list, array or map, or with null or false, whatever mode, key,
 * format or class it is given; the Huawei kit instead reports the sizes, ranges, keys and features
 * that the camera mode really supports.
 */
public class ModeCharacteristics {
    public List<CaptureRequest.Key<?>> getSupportedParameters() {
        return new ArrayList<>();
    }

    public <T> List<T> getParameterRange(CaptureRequest.Key<T> key) {
        return new ArrayList<>();
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return null;
    }

    public int[] getSupportedBeauty(int type) {
        return new int[0];
    }

    public int[] getSupportedFaceDetection() {
        return new int[0];
    }

    public List<Size> getSupportedCaptureSizes(int format) {
        return new ArrayList<>();
    }

    public <T> List<Size> getSupportedPreviewSizes(Class<T> klass) {
        return new ArrayList<>();
    }

    public <T> Map<Integer, List<Size>> getSupportedVideoSizes(Class<T> klass) {
        return new HashMap<>();
    }

    public float[] getSupportedZoom() {
        return new float[0];
    }

    public int[] getSupportedFlashMode() {
        return new int[0];
    }

    public boolean isSceneDetectionSupported() {
        return false;
    }
}
