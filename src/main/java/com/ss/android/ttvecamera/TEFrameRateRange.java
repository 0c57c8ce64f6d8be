package com.ss.android.ttvecamera;

/**
 * A camera frame rate range, lowest and highest frames per second.
 */
public class TEFrameRateRange {
    public int min;
    public int max;
    /** min and max are in frames per second times this factor. */
    public int fpsUnitFactor = 1;

    public TEFrameRateRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int[] toArray() {
        return new int[]{min, max};
    }
}
