// Stand-in for the Huawei camera kit: listener for camera devices coming and going.
package com.huawei.camera.camerakit;

public abstract class CameraDeviceCallback {
}
