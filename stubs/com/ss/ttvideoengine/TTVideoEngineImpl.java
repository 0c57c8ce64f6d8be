// Stand-in for the video engine: no player runs, so every config value is its default.
package com.ss.ttvideoengine;

public class TTVideoEngineImpl {
    public int getConfigInt(int key, int defaultValue) {
        return defaultValue;
    }
}
