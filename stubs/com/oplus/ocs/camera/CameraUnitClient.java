// Stand-in for the OPPO camera unit kit: a phone without the vendor service; authentication fails and no mode is offered.
package com.oplus.ocs.camera;

import android.content.Context;
import android.os.Handler;

import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CameraUnitClient {
    public static boolean isSupportAsyncAuthenticate(Context context) {
        return true;
    }

    public CameraUnitClient addOnConnectionSucceedListener(OnConnectionSucceedListener listener, Handler handler) {
        return this;
    }

    public CameraUnitClient addOnConnectionFailedListener(OnConnectionFailedListener listener, Handler handler) {
        Runnable fail = () -> listener.onConnectionFailed(new ConnectionResult(-1));
        if (handler != null) {
            handler.post(fail);
        } else {
            fail.run();
        }
        return this;
    }

    public Map<String, List<String>> getAllSupportCameraMode() {
        return Collections.emptyMap();
    }

    public CameraDeviceInfo getCameraDeviceInfo(String cameraType, String mode) {
        return null;
    }

    public void openCamera(String cameraType, CameraStateCallback callback, Handler handler) {
        Runnable error = () -> callback.onCameraError(new CameraStateCallback.CameraErrorResult("no vendor camera"));
        if (handler != null) {
            handler.post(error);
        } else {
            error.run();
        }
    }
}
