// Stand-in for the OPPO camera unit kit: hands out the client of the vendor camera service.
package com.oplus.ocs.camera;

import android.content.Context;

public class CameraUnit {
    public static CameraUnitClient getCameraClient(Context context) {
        return new CameraUnitClient();
    }
}
