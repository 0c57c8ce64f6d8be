package com.ss.android.ttvecamera;

import camera.control.CameraProvider;

/**
 * The camera2 camera whose stabilised video session needs the number of surfaces it feeds.
 */
public abstract class TEOpMediaCamera extends CameraProvider {
    public int surfaceCount;
    public int frameRotation;

    public void setSurfaceCount(int count) {
        surfaceCount = count;
    }

    @Override
    public int getFrameRotation() {
        return frameRotation;
    }
}
