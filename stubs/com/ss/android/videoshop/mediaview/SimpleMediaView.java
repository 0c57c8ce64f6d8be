// Stand-in for the videoshop media view: a frame that keeps its play entity and play state and tells its
// listeners of play and pause; nothing is decoded or drawn.
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.widget.FrameLayout;

import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.datasource.SimplePlayUrlConstructor;

import java.util.ArrayList;
import java.util.List;

import vendor.media.player.core.api.AttachListener;
import vendor.media.player.core.api.VideoPlayListener;
import vendor.media.player.core.api.VideoStateInquirer;
import vendor.media.player.core.entity.VideoPlayEntity;

public class SimpleMediaView extends FrameLayout implements VideoStateInquirer {
    private final VideoContext videoContext = new VideoContext();
    private SimplePlayUrlConstructor playUrlConstructor;
    private VideoPlayEntity playEntity;
    private AttachListener attachListener;
    private boolean playing;
    private boolean paused;
    private boolean fullScreen;
    private boolean mute;
    private int position;

    public SimpleMediaView(Context context) {
        super(context);
    }

    public VideoContext getVideoContext() {
        return videoContext;
    }

    public void registerVideoPlayListener(VideoPlayListener listener) {
        List<VideoPlayListener> listeners = videoContext.getVideoPlayListeners();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setPlayUrlConstructor(SimplePlayUrlConstructor playUrlConstructor) {
        this.playUrlConstructor = playUrlConstructor;
    }

    public void setPlayEntity(VideoPlayEntity playEntity) {
        this.playEntity = playEntity;
        position = playEntity.startTime;
    }

    public void setAsyncRelease(boolean asyncRelease) {
        // No player thread here: a release is always finished when release() returns.
    }

    public void setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (attachListener != null) {
            attachListener.onScrollVisibilityChange(this, isVisible);
        }
    }

    public void play() {
        if (playEntity == null || playing) {
            return;
        }
        playing = true;
        paused = false;
        for (VideoPlayListener listener : new ArrayList<>(videoContext.getVideoPlayListeners())) {
            listener.onVideoPlay(this, playEntity);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        paused = true;
        for (VideoPlayListener listener : new ArrayList<>(videoContext.getVideoPlayListeners())) {
            listener.onVideoPause(this, playEntity);
        }
    }

    public void release() {
        playEntity = null;
        playing = false;
        paused = false;
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    /**
     * Gives the start time of the play entity or the last seekTo value, and it does not move while
     * playing, unlike a real player, whose position moves forward with playback.
     */
    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        // Nothing is decoded, so no length is known.
        return 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
