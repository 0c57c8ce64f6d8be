/*
 * Connection-success counterpart of AuthFailedOpenListener: logs, sets
 * TEOpCameraUnit.sbAuthSuccess to true, then opens unit.conditionVariable.
 */
package camera.mode;

import vendor.camera.VendorLog;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit;

public class AuthSucceedOpenListener implements OnConnectionSucceedListener {
    public final TEOpCameraUnit unit;
    public AuthSucceedOpenListener(TEOpCameraUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onConnectionSucceed() {
        VendorLog.debug("TEOpCameraUnit","getCameraClient, Authentication success.");
        // Set before open() so a thread released by the variable already sees success.
        TEOpCameraUnit.sbAuthSuccess = true;
        unit.conditionVariable.open();
    }
}
