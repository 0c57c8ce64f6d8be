// Stand-in for the video editor SDK's clip parameters.
package com.ss.android.vesdk.clipparam;

public class VEClipParam {
    public int clipType;
}
