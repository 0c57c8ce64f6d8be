// Stand-in for the video editor SDK's blur filter parameters.
package com.ss.android.vesdk.filterparam;

public class VEBlurFilterParam extends VEBaseFilterParam {
    public float intensity;
}
