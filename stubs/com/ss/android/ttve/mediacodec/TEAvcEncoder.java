// Stand-in for the video editor SDK's hardware AVC encoder: keeps the resolution alignment it is given.
package com.ss.android.ttve.mediacodec;

public class TEAvcEncoder {
    public static int encodeResolutionAlign = 16;

    public static void setEncodeResolutionAlign(int align) {
        encodeResolutionAlign = align;
    }
}
