/*
 * A frame with an image view on top of a player view that starts hidden. For a photo, the image is
 * loaded from the file's path. For a video, the thumbnail is shown and setUrl posts a SetUrlTask
 * to the main thread with a target file in the app cache. setVideoURL attaches the player to a
 * path and hides the image. The fields are public so the posted task and the pager's adapter can
 * reach them.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quasavex.assistantphone.connect.bean.FileBean;
import com.quasavex.assistantphone.connect.dialog.ProgressDialog;

import java.io.File;

import app.pagedetail.SetUrlTask;
import app.ui.widget.ViewUtils;

/**
 * One page of the headset photo viewer: a photo is loaded from the headset; a video is fetched
 * into the cache first and then handed to the player.
 */
public class PageDetail extends FrameLayout {
    public static final String TAG = "PageDetail";

    /**
     * Bound to the main looper, so tasks posted through setUrl run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ImageView imageView;
    public final PlayerView playerView;
    public final ProgressDialog progressController;
    public final FileBean file;
    public String videoUrl;

    public PageDetail(Context context, FileBean file) {
        super(context);
        this.file = file;
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playerView = new PlayerView(context);
        playerView.setVisibility(View.GONE);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressController = new ProgressDialog(context);
        if (file.isVideo()) {
            ViewUtils.loadImage(context, file.getThumbPath(), imageView);
            // The target is placed in the app cache directory under the file's own name.
            setUrl(file.getFilePath(), new File(context.getCacheDir(), file.getName()));
        } else {
            ViewUtils.loadImage(context, file.getFilePath(), imageView);
        }
    }

    public void setUrl(String url, File target) {
        // Posting instead of running inline defers the task to a later turn of the main loop,
        // after the constructor has returned.
        handler.post(new SetUrlTask(this, url, target));
    }

    public void setVideoURL(String path) {
        videoUrl = path;
        SimpleExoPlayer player = playerView.getPlayer();
        // Each page creates at most one player and reuses it, so later calls only swap the media
        // item; PhotoViewPager's adapter releases it when the page is destroyed.
        if (player == null) {
            player = new SimpleExoPlayer();
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(path));
        player.prepare();
        player.setPlayWhenReady(true);
        // prepare loads asynchronously, and setPlayWhenReady(true) starts playback as soon as the
        // player is ready.
        imageView.setVisibility(View.GONE);
    }
}
