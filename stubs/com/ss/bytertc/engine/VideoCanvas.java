// Stand-in for the RTC SDK: where a remote user's video is drawn.
package com.ss.bytertc.engine;

import android.view.View;

public class VideoCanvas {
    public View renderView;
    public String uid;
    public boolean isScreen;
    public int renderMode;
}
