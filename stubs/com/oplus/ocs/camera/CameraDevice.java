// Stand-in for the OPPO camera unit kit: an opened vendor camera; it keeps the preview parameters set on it.
package com.oplus.ocs.camera;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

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

    public CameraDeviceConfig.Builder createCameraDeviceConfig() {
        return new CameraDeviceConfig.Builder();
    }

    public void configure(CameraDeviceConfig config) {
    }

    public void startPreview(Map<String, Surface> surfaces, CameraPreviewCallback callback, Handler handler) {
    }

    public void stopPreview() {
    }

    public void close(boolean waitForClose) {
    }
}
