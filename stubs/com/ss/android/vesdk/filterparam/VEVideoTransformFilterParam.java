// Stand-in for the video editor SDK's transform filter parameter (identity transform).
package com.ss.android.vesdk.filterparam;

public class VEVideoTransformFilterParam extends VEBaseFilterParam {
}
