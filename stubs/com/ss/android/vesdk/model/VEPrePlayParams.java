// Stand-in for the video editor SDK's pre-play parameters.
package com.ss.android.vesdk.model;

public class VEPrePlayParams {
    public int a = -1;
    public boolean b;
    public int c;
    public boolean d;

    public VEPrePlayParams() {
    }

    public VEPrePlayParams(int a, boolean b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
