// Stand-in for ExoPlayer's PlayerView: a frame that holds the player it shows (no video is drawn here).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private SimpleExoPlayer mPlayer;

    public PlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(SimpleExoPlayer player) {
        mPlayer = player;
    }
}
