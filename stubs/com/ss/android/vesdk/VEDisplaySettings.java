// Stand-in for the video editor SDK's display settings: plain fields.
package com.ss.android.vesdk;

public class VEDisplaySettings {
    public int a_4;
    public int b_3;
    public c c_3 = c.SCALE_MODE_CENTER_INSIDE;
    public int d;
    public int i;
    public int j;
    public float l;
    public VESize n;
    public VESize o;
    public VESize p;
    public VESize q;
    public int r;
    public b s = b.NONE;

    public VEDisplaySettings(VEDisplaySettings$a builder) {
    }

    public enum b {
        NONE,
        GAUSSIAN_BLUR,
        PURE_COLOR
    }

    public enum c {
        SCALE_MODE_CENTER_INSIDE,
        SCALE_MODE_CENTER_CROP
    }
}
