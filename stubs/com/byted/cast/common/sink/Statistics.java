// Stand-in for the casting SDK's stream statistics.
package com.byted.cast.common.sink;

public class Statistics {
    public int fps;
    public int bitrate;

    @Override
    public String toString() {
        return "Statistics{fps=" + fps + ", bitrate=" + bitrate + "}";
    }
}
