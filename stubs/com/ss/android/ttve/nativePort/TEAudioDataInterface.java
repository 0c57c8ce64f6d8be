// Stand-in for the video editor SDK's native audio data bridge: no native audio here, an empty handle; it counts the captured samples it is handed.
package com.ss.android.ttve.nativePort;

import com.ss.android.vesdk.audio.VEAudioSample;

import audio.capture.api.AudioCaptureListener;

public class TEAudioDataInterface implements AudioCaptureListener {
    public boolean released;
    public int samples;

    /** Native handle: 0, as there is no native side. */
    public long getHandle() {
        return 0L;
    }

    public void release() {
        released = true;
    }

    @Override
    public void onError(int error, int msg, String info) {
    }

    @Override
    public void onInfo(int error, int msg, double sec, Object info) {
    }

    @Override
    public void onReceive(VEAudioSample audioSample) {
        if (!released) {
            samples++;
        }
    }
}
