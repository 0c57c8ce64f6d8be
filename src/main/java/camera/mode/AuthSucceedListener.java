/*
 * Connection-success callback that sets the static TEOpCameraUnit.sbAuthSuccess flag to true and
 * logs a debug line; it opens no condition variable and reports nothing to a listener.
 */
package camera.mode;

import vendor.camera.VendorLog;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit;

public class AuthSucceedListener implements OnConnectionSucceedListener {

    public AuthSucceedListener(TEOpCameraUnit unit) {
    }

    @Override
    public void onConnectionSucceed() {
        TEOpCameraUnit.sbAuthSuccess = true;
        VendorLog.debug("TEOpCameraUnit","getCameraClient, AsyncAuthentication success!");

    }
}
