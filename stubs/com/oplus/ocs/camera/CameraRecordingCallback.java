// Stand-in for the OPPO camera unit kit: video recording state callback.
package com.oplus.ocs.camera;

public abstract class CameraRecordingCallback {
    public static class CameraRecordingResult {
        private final int recordingState;

        public CameraRecordingResult(int recordingState) {
            this.recordingState = recordingState;
        }

        public int getRecordingState() {
            return recordingState;
        }
    }

    public void onRecordingResult(CameraRecordingResult result) {
    }
}
