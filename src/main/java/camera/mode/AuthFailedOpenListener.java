/*
 * Connection-failure callback for a caller that waits on the unit: it logs, clears
 * TEOpCameraUnit.sbAuthSuccess, opens unit.conditionVariable and then reports -428 with detail
 * "11" to cameraListener if one is set.
 */
package camera.mode;

import vendor.camera.VendorLog;

import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit;

public class AuthFailedOpenListener implements OnConnectionFailedListener {
    public final TEOpCameraUnit unit;

    public AuthFailedOpenListener(TEOpCameraUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        VendorLog.error("TEOpCameraUnit","getCameraClient, Authentication Failed!!!");
        // Cleared before open() so a thread released by the variable already reads false.
        TEOpCameraUnit.sbAuthSuccess = false;
        unit.conditionVariable.open();
        if (unit.cameraListener != null) {
            unit.cameraListener.onError(-428,String.valueOf(11));
        }
    }
}
