// Stand-in for the video editor SDK's external stream data: an audio sample or a video frame with its source.
package com.ss.android.vesdk.stream;

import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.audio.VEAudioSample;

public class VEStreamData {
    public final Object source;

    public VEStreamData(Object source) {
        this.source = source;
    }

    public static class Audio extends VEStreamData {
        public final VEAudioSample sample;

        public Audio(Object source, VEAudioSample sample) {
            super(source);
            this.sample = sample;
        }
    }

    public static class Video extends VEStreamData {
        public final VEFrame frame;

        public Video(Object source, VEFrame frame) {
            super(source);
            this.frame = frame;
        }
    }
}
