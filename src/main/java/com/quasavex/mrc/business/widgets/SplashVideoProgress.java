package com.quasavex.mrc.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

/**
 * Progress bar of the splash tutorial, split into titled sections. It reports the position it is
 * shown as a percentage of the whole video, the end of the video, and taps as seek positions.
 */
public class SplashVideoProgress extends ProgressBar {
    public interface Callback {
        void onPlayDone();

        void onProgressChanged(float progress, int duration);

        void onSeekPosition(int position);
    }

    private String[] titles = new String[0];
    private Integer[] lengths = new Integer[0];
    private int duration;
    private Callback callback;

    public SplashVideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setVideoSplit(String[] titles, Integer[] lengths) {
        this.titles = titles;
        this.lengths = lengths;
        int total = 0;
        for (Integer length : lengths) {
            total += length;
        }
        duration = total;
        setMax(Math.max(total, 1));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Title of the section that holds the position, or "" before any split is set. */
    public String titleAt(int position) {
        int end = 0;
        for (int i = 0; i < lengths.length; i++) {
            end += lengths[i];
            if (position < end) {
                return titles[i];
            }
        }
        return titles.length > 0 ? titles[titles.length - 1] : "";
    }

    public void showCurPosition(int position) {
        setProgress(position);
        setContentDescription(titleAt(position));
        if (callback == null || duration <= 0) {
            return;
        }
        callback.onProgressChanged(position * 100f / duration, duration);
        if (position >= duration) {
            callback.onPlayDone();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null && getWidth() > 0) {
            float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            callback.onSeekPosition((int) (fraction * duration));
            performClick();
        }
        return true;
    }
}
