// Stand-in for the video editor SDK's file info: what the probe read from a clip.
package com.ss.android.vesdk;

public class VEUtils$VEVideoFileInfo {
    public int duration;
}
