// Stand-in for the video-editor SDK's audio sample: one captured buffer of PCM audio.
package com.ss.android.vesdk.audio;

import java.nio.ByteBuffer;

public class VEAudioSample {
    public ByteBufferSampleBuffer buffer;
    public int size;

    public VEAudioSample() {
    }

    public VEAudioSample(ByteBufferSampleBuffer buffer, int size) {
        this.buffer = buffer;
        this.size = size;
    }

    public static class ByteBufferSampleBuffer {
        public final ByteBuffer byteBuffer;

        public ByteBufferSampleBuffer(ByteBuffer byteBuffer) {
            this.byteBuffer = byteBuffer;
        }
    }
}
