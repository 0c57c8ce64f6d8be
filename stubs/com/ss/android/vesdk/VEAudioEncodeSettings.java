// Stand-in for the video editor SDK's audio encode settings.
package com.ss.android.vesdk;

public class VEAudioEncodeSettings {
    public int sampleRate = 44100;
    public int channelCount = 2;
    public int bitrate = 128000;

    public VEAudioEncodeSettings(Builder builder) {
    }

    public static class Builder {
    }
}
