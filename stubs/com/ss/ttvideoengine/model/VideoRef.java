// Stand-in for the video player SDK's video model: the streams a video offers.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class VideoRef {
    public static final int TYPE_VIDEO = 0;

    private final List<VideoInfo> videoInfoList = new ArrayList<>();

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }
}
