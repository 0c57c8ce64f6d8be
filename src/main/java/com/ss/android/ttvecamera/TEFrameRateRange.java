package com.ss.android.ttvecamera;

/**
 * A camera frame rate range, lowest and highest frames per second.
 */
public class TEFrameRateRange {
    public int min;
    public int max;

    public TEFrameRateRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
