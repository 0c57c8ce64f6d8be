// Stand-in for the video editor SDK's multi-input filter parameters: layout and camera output sizes.
package com.ss.android.vesdk.filterparam;

public class VEMIMOFilterParam extends VEBaseFilterParam {
    public int a_4;
    public int b;
    public int c;
    public int d;
}
