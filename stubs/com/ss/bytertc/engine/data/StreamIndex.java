// Stand-in for the RTC SDK: the camera stream or the screen stream of a user.
package com.ss.bytertc.engine.data;

public enum StreamIndex {
    STREAM_INDEX_MAIN,
    STREAM_INDEX_SCREEN
}
