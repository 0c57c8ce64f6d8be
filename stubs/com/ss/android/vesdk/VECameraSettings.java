// Stand-in for the video editor SDK's camera settings: plain fields.
package com.ss.android.vesdk;

public class VECameraSettings {
    public CAMERA_TYPE cameraType = CAMERA_TYPE.TYPE1;
    public CAMERA_OUTPUT_MODE K = CAMERA_OUTPUT_MODE.SURFACE;
    public CAMERA_FACING_ID facingId = CAMERA_FACING_ID.FACING_FRONT;
    public boolean enableStabilization;
    public VESize previewSize = new VESize(1280, 720);
    public String wideCameraId = "-1";

    public enum CAMERA_TYPE {
        TYPE1,
        TYPE2
    }

    public enum CAMERA_OUTPUT_MODE {
        SURFACE,
        SURFACE_FRAME
    }

    public enum CAMERA_FACING_ID {
        FACING_BACK,
        FACING_FRONT
    }

    public CAMERA_FACING_ID getFacing() {
        return facingId;
    }

    public CAMERA_TYPE c() {
        return cameraType;
    }
}
