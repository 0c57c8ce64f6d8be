/*
 * Horizontal progress bar fixed to a 0 to 100 scale that also accepts float percentages.
 */
package com.quasavex.mrc.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar showing the assets download in percent (0 to 100).
 */
public class DownloadProgress extends ProgressBar {
    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * Truncates toward zero, so 99.9 shows as 99.
     */
    public void setProgress(float progress) {
        setProgress((int) progress);
    }
}
