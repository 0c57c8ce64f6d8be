// Stand-in for the RTC SDK: the size of a decoded video frame.
package com.ss.bytertc.engine.data;

public class VideoFrameInfo {
    private final int width;
    private final int height;

    public VideoFrameInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
