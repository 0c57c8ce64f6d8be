// Stand-in for the video editor SDK's canvas filter parameter: the canvas size.
package com.ss.android.vesdk.filterparam;

public class VECanvasFilterParam extends VEBaseFilterParam {
    public int width;
    public int height;
}
