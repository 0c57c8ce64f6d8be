// Stand-in for the video editor SDK's frame type: a buffer with its size, rotation, time and pixel format.
package com.ss.android.ttve.model;

import java.nio.ByteBuffer;

public class VEFrame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
    public b format;

    public enum b {
        TEPixFmt_RGBA8888,
        TEPixFmt_YUV420P,
        TEPixFmt_H264
    }

    public static VEFrame createByteBufferFrame(ByteBuffer buffer, int width, int height, int rotation, long timestamp, b format) {
        VEFrame frame = new VEFrame();
        frame.buffer = buffer;
        frame.width = width;
        frame.height = height;
        frame.rotation = rotation;
        frame.timestamp = timestamp;
        frame.format = format;
        return frame;
    }
}
