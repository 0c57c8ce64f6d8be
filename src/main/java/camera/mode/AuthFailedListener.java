/*
 * Connection-failure callback for asynchronous authentication: it clears the static
 * TEOpCameraUnit.sbAuthSuccess flag, logs an error and reports error code -428 with detail "11" to
 * the unit's cameraListener.
 */
package camera.mode;

import vendor.camera.VendorLog;

import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit;

public class AuthFailedListener implements OnConnectionFailedListener {
    public final TEOpCameraUnit unit;

    public AuthFailedListener(TEOpCameraUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        TEOpCameraUnit.sbAuthSuccess = false;
        VendorLog.error("TEOpCameraUnit", "getCameraClient, AsyncAuthentication Failed!!!");
        // With no cameraListener set, the failure shows only in the flag and the log.
        if (unit.cameraListener != null) {
            unit.cameraListener.onError(-428,
                    String.valueOf(11));
        }

    }
}
