// Stand-in for the Huawei camera kit: the vendor camera service, absent on this device, so it lists no cameras or modes.
package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

public class CameraKit {
    public static String getVersion(Context context) {
        return "";
    }

    public static CameraKit getInstance(Context context) {
        return new CameraKit();
    }

    public String[] getCameraIdList() {
        return new String[0];
    }

    public CameraInfo getCameraInfo(String cameraId) {
        return null;
    }

    public int[] getSupportedModes(String cameraId) {
        return new int[0];
    }

    public ModeCharacteristics getModeCharacteristics(String cameraId, int mode) {
        return null;
    }

    public void createMode(String cameraId, int mode, ModeStateCallback callback, Handler handler) {
    }

    public void registerCameraDeviceCallback(CameraDeviceCallback callback, Handler handler) {
    }

    public void unregisterCameraDeviceCallback(CameraDeviceCallback callback) {
    }
}
