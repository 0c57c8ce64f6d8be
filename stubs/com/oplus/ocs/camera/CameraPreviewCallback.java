// Stand-in for the OPPO camera unit kit: preview metadata callback.
package com.oplus.ocs.camera;

import android.hardware.camera2.CaptureResult;

import java.util.HashMap;
import java.util.Map;

public abstract class CameraPreviewCallback {
    public static class CameraPreviewResult {
        public final Map<CaptureResult.Key<?>, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(CaptureResult.Key<T> key) {
            return (T) values.get(key);
        }
    }

    public void onPreviewMetaReceived(CameraPreviewResult result) {
    }
}
