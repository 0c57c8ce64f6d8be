// Stand-in for ExoPlayer: a player that only keeps whether it should play when ready (no media engine here).
package com.google.android.exoplayer2;

public class SimpleExoPlayer {
    private boolean mPlayWhenReady;

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }
}
