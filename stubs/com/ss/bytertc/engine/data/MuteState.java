// Stand-in for the RTC SDK: muted or not.
package com.ss.bytertc.engine.data;

public enum MuteState {
    MUTE_STATE_OFF,
    MUTE_STATE_ON
}
