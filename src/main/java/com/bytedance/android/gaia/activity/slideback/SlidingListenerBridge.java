/*
 * Adapts SlidingListener callbacks to a SlideProgressListener. Each panel slide forwards its
 * offset as progress and each state change forwards the new state, after the Stub's own handling
 * runs.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

import androidx.annotation.NonNull;

public class SlidingListenerBridge extends SlidingListener.Stub {
    private SlideProgressListener mProgressListener;

    public SlidingListenerBridge(@NonNull SlideProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
        mProgressListener.onSlideProgress(slideOffset);
    }

    @Override
    public void onSlideStateChanged(int newState) {
        super.onSlideStateChanged(newState);
        mProgressListener.onSlideStateChanged(newState);
    }
}
