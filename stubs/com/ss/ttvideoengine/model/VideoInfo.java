// Stand-in for the video player SDK's stream info: values by key (7 is the definition name).
package com.ss.ttvideoengine.model;

import android.util.SparseArray;

public class VideoInfo {
    private final SparseArray<String> values = new SparseArray<>();

    public String getValueStr(int key) {
        return values.get(key);
    }
}
