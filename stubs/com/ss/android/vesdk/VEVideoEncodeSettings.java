// Stand-in for the video editor SDK's video encode settings and their builder.
package com.ss.android.vesdk;

public class VEVideoEncodeSettings {
    public int usage;
    public VESize videoRes = new VESize(1280, 720);
    public int mResolutionAlign = 16;
    public boolean mRecordingMp4;
    public boolean isSupportHWEncoder;

    public VESize getVideoRes() {
        return videoRes;
    }

    public static class Builder {
        public final VEVideoEncodeSettings settings = new VEVideoEncodeSettings();

        public Builder(int usage) {
            settings.usage = usage;
        }

        /** Starts from a copy of the given settings. */
        public Builder(int usage, VEVideoEncodeSettings from) {
            this(usage);
            if (from != null) {
                settings.videoRes = new VESize(from.videoRes.width, from.videoRes.height);
                settings.mResolutionAlign = from.mResolutionAlign;
                settings.mRecordingMp4 = from.mRecordingMp4;
                settings.isSupportHWEncoder = from.isSupportHWEncoder;
            }
        }

        public Builder setVideoRes(int width, int height) {
            settings.videoRes = new VESize(width, height);
            return this;
        }

        public VEVideoEncodeSettings build() {
            return settings;
        }
    }
}
