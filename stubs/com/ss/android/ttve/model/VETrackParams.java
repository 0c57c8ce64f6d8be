// Stand-in for the video editor SDK's track parameters: plain fields a builder fills.
package com.ss.android.ttve.model;

import com.ss.android.vesdk.VESize;

import java.util.List;

public class VETrackParams {
    public String type;
    public double speed;
    public int trimIn;
    public int trimOut;
    public int seqIn;
    public int seqOut;
    public int k;
    public c l;
    public List<VESize> n;

    public enum c {
        Internal,
        External
    }

    public static class b {
        public final VETrackParams a = new VETrackParams();

        public b a(String type) {
            a.type = type;
            return this;
        }

        public b d(double speed) {
            a.speed = speed;
            return this;
        }

        public b e(int trimIn) {
            a.trimIn = trimIn;
            return this;
        }

        public b f(int trimOut) {
            a.trimOut = trimOut;
            return this;
        }

        public b b(int seqIn) {
            a.seqIn = seqIn;
            return this;
        }

        public b c(int seqOut) {
            a.seqOut = seqOut;
            return this;
        }
    }
}
