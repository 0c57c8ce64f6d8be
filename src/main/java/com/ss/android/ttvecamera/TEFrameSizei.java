/*
 * Mutable width and height pair, zero by default, that toSize copies into a new android.util.Size.
 */
package com.ss.android.ttvecamera;

/**
 * A camera frame size in pixels.
 */
public class TEFrameSizei {
    public int width;
    public int height;

    public TEFrameSizei() {
    }

    public TEFrameSizei(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public android.util.Size toSize() {
        return new android.util.Size(width, height);
    }
}
