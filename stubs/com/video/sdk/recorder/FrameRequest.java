// Stand-in for the video SDK's frame read-back request: which frame, in what size and format, and who gets it.
package com.video.sdk.recorder;

import com.ss.android.vesdk.VESize;

public class FrameRequest {
    public final Object source;
    public int frameType;
    public boolean mirrored;
    public int pixelFormat;
    public int processType;
    public VESize frameSize;
    public FrameCallback callback;
    public Object options;
    public boolean fromRender;

    public FrameRequest(Object source) {
        this.source = source;
    }
}
