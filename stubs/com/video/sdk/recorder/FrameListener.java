// Stand-in for the video SDK's frame listener: passes the frame read back for a request to its callback (-1: none).
package com.video.sdk.recorder;

import android.graphics.Bitmap;

public class FrameListener {
    public final Object recorder;
    public final FrameRequest request;
    public final long requestTime;

    public FrameListener(Object recorder, FrameRequest request, long requestTime) {
        this.recorder = recorder;
        this.request = request;
        this.requestTime = requestTime;
    }

    public void onFrameAvailable(Bitmap frame) {
        request.callback.onFrame(frame, frame != null ? 0 : -1);
    }
}
