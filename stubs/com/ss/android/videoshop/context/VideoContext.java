// Stand-in for the videoshop video context: holds the play listeners of a media view.
package com.ss.android.videoshop.context;

import java.util.ArrayList;
import java.util.List;

import vendor.media.player.core.api.VideoPlayListener;

public class VideoContext {
    private final List<VideoPlayListener> videoPlayListeners = new ArrayList<>();

    public List<VideoPlayListener> getVideoPlayListeners() {
        return videoPlayListeners;
    }
}
