package com.bytedance.android.gaia.activity.slideback;

/**
 * Follows a page's slide-back progress (0 to 1) and state.
 */
public interface SlideProgressListener {
    void onSlideProgress(float progress);

    void onSlideStateChanged(int state);
}
