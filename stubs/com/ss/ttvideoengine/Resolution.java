// Stand-in for the video player SDK's resolution list: each level with its index and name.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine(-1, ""), Standard(0, "360p"), High(1, "480p"), SuperHigh(2, "720p"), ExtremelyHigh(3, "1080p"),
    FourK(4, "4k");

    private final int index;
    private final String name;

    Resolution(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String toString(int type) {
        return name;
    }

    public static Resolution[] getAllResolutions() {
        return values();
    }
}
