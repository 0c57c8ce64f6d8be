// Stand-in for the video editor SDK's listener types.
package com.ss.android.vesdk;

public interface VEListener {
    /** Told when an engine call it was handed to is done. */
    interface VECallListener {
    }

    /** Recorder state listener. */
    interface VERecorderStateListener {
    }

    /** Recorder state listener told of native init, hard encoder init and info events. */
    interface VERecorderStateExtListener extends VERecorderStateListener {
        void onNativeInit(int ret, String msg);

        void onHardEncoderInit(boolean success);

        void onInfo(int infoType, int ext, String msg);
    }
}
