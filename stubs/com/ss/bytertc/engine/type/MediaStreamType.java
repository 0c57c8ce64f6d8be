// Stand-in for the RTC SDK: audio, video or both.
package com.ss.bytertc.engine.type;

public enum MediaStreamType {
    RTC_MEDIA_STREAM_TYPE_AUDIO,
    RTC_MEDIA_STREAM_TYPE_VIDEO,
    RTC_MEDIA_STREAM_TYPE_BOTH
}
