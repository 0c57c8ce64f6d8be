/*
 * Plays one video through a MediaPlayer that draws onto this TextureView's surface. openVideo runs
 * when the source is set and again when the surface texture becomes available, but it acts only
 * once both exist, and it replaces any earlier player. Until the asynchronous prepare finishes,
 * start and seekTo requests are held in fields and replayed in onPrepared, where the stored volume
 * is also applied. Destroying the surface texture releases both player and surface, so the next
 * available texture opens the video again from the stored uri.
 */
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video with a MediaPlayer onto a TextureView: the video is opened once both the source and
 * the surface are there; listeners hear when it is prepared, started, completed, failed or resized.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public interface OnStartedListener {
        void onStarted(MediaPlayer mp);
    }

    public interface OnVideoChangeListener {
        void onVideoViewSizeChange(int videoWidth, int videoHeight);
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    /**
     * True only from onPrepared until the next release or error. Calls that need a prepared player
     * check this first.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean paused;
    /**
     * Zero means no pending seek. An early seek to 0 is therefore dropped, which is harmless
     * because a freshly prepared player starts at the beginning.
     */
    private int seekWhenPrepared;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private OnStartedListener onStartedListener;
    private OnVideoChangeListener onVideoChangeListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStartedListener(OnStartedListener listener) {
        onStartedListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        onVideoChangeListener = listener;
    }

    public boolean isSurfaceValid() {
        return surface != null && surface.isValid();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPause() {
        return paused;
    }

    public void start() {
        // paused is cleared even when the start is only queued, so isPause already reports false.
        paused = false;
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
            if (onStartedListener != null) {
                onStartedListener.onStarted(mediaPlayer);
            }
        } else {
            // This start is queued until onPrepared calls start again, which then plays and
            // notifies onStartedListener.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        paused = true;
        // Cancels a queued start, so a pause issued during preparation takes effect.
        startWhenPrepared = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setVideoVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        // Also kept in fields, so a player created later by openVideo receives these values in
        // onPrepared.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * The frame now shown, for a cover while the page is away.
     */
    public Bitmap getCurrentBitmap() {
        return getBitmap();
    }

    private void openVideo() {
        // Called from both setVideoURI and onSurfaceTextureAvailable, and whichever of the two
        // comes second opens the video.
        if (uri == null || surface == null) {
            return;
        }
        // Releasing first keeps only one player alive. It also resets prepared, so calls made
        // before the new prepare finishes are queued.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.setVolume(leftVolume, rightVolume);
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // start now sees prepared set, so it plays at once. startWhenPrepared is not
                // cleared there, so a later reopen also autostarts unless pause clears it.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoChangeListener != null) {
                    onVideoChangeListener.onVideoViewSizeChange(width, height);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After an error, prepared is cleared, so this view's start and seek calls queue
                // again and its position reads 0. Returning false when no listener handles the
                // error lets MediaPlayer go on to call its completion listener.
                prepared = false;
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Setup failures are reported as MEDIA_ERROR_UNKNOWN with extra 0. The player stays
            // allocated until the next openVideo or the surface texture is destroyed.
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a fresh Surface, and a uri that was already set opens now.
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the surface it draws on. Returning true lets TextureView
        // release the SurfaceTexture itself.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
