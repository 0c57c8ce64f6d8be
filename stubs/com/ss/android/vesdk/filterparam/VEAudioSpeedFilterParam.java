// Stand-in for the video editor SDK's audio speed filter parameters.
package com.ss.android.vesdk.filterparam;

public class VEAudioSpeedFilterParam extends VEBaseFilterParam {
    public float a_4 = 1.0f;
}
