// Stand-in for the Huawei camera kit: listener for a created camera mode.
package com.huawei.camera.camerakit;

public abstract class ModeStateCallback {
}
