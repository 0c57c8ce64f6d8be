// Stand-in for the OPPO camera unit kit: an opened vendor camera; it keeps the preview parameters set on it.
package com.oplus.ocs.camera;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.Map;

public class CameraDevice {
    public final Map<Object, Object> parameters = new HashMap<>();

    public <T> void setParameter(CaptureRequest.Key<T> key, T value) {
        parameters.put(key, value);
    }

    public <T> void setParameter(CameraParameter.Key<T> key, T value) {
        parameters.put(key, value);
    }
}
