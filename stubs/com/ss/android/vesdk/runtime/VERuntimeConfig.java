// Stand-in for the video editor SDK's runtime flags, set from the editor's option bits.
package com.ss.android.vesdk.runtime;

public class VERuntimeConfig {
    public static boolean useSingleGLThread;
    public static boolean seekTimeCostOpt;
    public static boolean outResolutionBase4;
}
