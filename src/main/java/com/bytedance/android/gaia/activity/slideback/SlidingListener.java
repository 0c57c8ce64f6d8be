/*
 * Callbacks that a slide-back layout fires while its content is dragged and settles. Stub gives
 * empty bodies, so an implementer overrides only the calls it needs.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

/**
 * Told as the slide layout's content is dragged and settles.
 */
public interface SlidingListener {
    void onPanelSlide(View panel, float slideOffset);

    void onSlideStateChanged(int state);

    void continueSettling(View child, boolean settling);

    class Stub implements SlidingListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onSlideStateChanged(int state) {
        }

        @Override
        public void continueSettling(View child, boolean settling) {
        }
    }
}
