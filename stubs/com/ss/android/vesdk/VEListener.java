// Stand-in for the video editor SDK's listener types.
package com.ss.android.vesdk;

public interface VEListener {
    /** Told when an engine call it was handed to is done. */
    interface VECallListener {
    }
}
