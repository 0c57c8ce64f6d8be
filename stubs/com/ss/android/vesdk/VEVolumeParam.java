// Stand-in for the video SDK's volume parameter: a volume and the track it applies to (-1: none).
package com.ss.android.vesdk;

public class VEVolumeParam {
    public float volume = 1.0f;
    public int trackIndex = -1;
}
