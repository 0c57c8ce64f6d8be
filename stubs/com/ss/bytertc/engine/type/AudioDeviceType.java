// Stand-in for the RTC SDK: the kind of audio device a state change is about.
package com.ss.bytertc.engine.type;

public enum AudioDeviceType {
    AUDIO_DEVICE_TYPE_UNKNOWN,
    AUDIO_DEVICE_TYPE_RENDER_DEVICE,
    AUDIO_DEVICE_TYPE_CAPTURE_DEVICE
}
