// Stand-in for the OPPO camera unit kit: camera and session state callbacks.
package com.oplus.ocs.camera;

public abstract class CameraStateCallback {
    public static class CameraErrorResult {
        private final String errorInfo;

        public CameraErrorResult(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        public String getErrorInfo() {
            return errorInfo;
        }
    }

    public void onCameraOpened(CameraDevice device) {
    }

    public void onCameraClosed() {
    }

    public void onCameraDisconnected() {
    }

    public void onCameraError(CameraErrorResult result) {
    }

    public void onSessionConfigured() {
    }

    public void onSessionConfigureFail(CameraErrorResult result) {
    }
}
