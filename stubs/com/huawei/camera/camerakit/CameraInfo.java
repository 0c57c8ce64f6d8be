// Stand-in for the Huawei camera kit: one camera's description (facing 0 front, 1 back).
package com.huawei.camera.camerakit;

public class CameraInfo {
    public int facingType;

    public int getFacingType() {
        return facingType;
    }
}
