// Stand-in for the video editor SDK's external stream pipeline: takes a cast stream's data into a recorder track; counts what it gets, as no native track exists.
package com.ss.android.ttve.nativePort;

import com.ss.android.vesdk.stream.VEStreamData;

import app.recorder.stream.cast.StreamReceiver;

public class TEStreamPipeline implements StreamReceiver {
    /** 1 video, 2 audio. */
    public int mediaType;
    public boolean closed;
    public int received;

    public TEStreamPipeline(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public void onReceive(VEStreamData data) {
        if (!closed) {
            received++;
        }
    }

    public void close() {
        closed = true;
    }
}
