package com.bytedance.android.gaia.activity.slideback;

/**
 * A page below that is told before its snapshot is drawn behind the sliding page.
 */
public interface OnSlideDrawListener {
    void onSlideableViewDraw();
}
