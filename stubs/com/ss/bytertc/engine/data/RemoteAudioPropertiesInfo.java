// Stand-in for the RTC SDK: one remote stream's volume report.
package com.ss.bytertc.engine.data;

public class RemoteAudioPropertiesInfo {
    public RemoteStreamKey streamKey;
    public int linearVolume;
}
