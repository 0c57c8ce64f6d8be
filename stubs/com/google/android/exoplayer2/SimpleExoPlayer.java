// Stand-in for ExoPlayer: a player that only keeps its media item and whether it should play when ready (no media engine here).
package com.google.android.exoplayer2;

public class SimpleExoPlayer {
    private boolean mPlayWhenReady;
    private MediaItem mMediaItem;

    public void setMediaItem(MediaItem mediaItem) {
        mMediaItem = mediaItem;
    }

    public void prepare() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void release() {
        mMediaItem = null;
        mPlayWhenReady = false;
    }
}
