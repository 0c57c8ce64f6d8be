package com.bytedance.mediachooser.baseui;

import android.view.MotionEvent;

/**
 * A SwipeBackLayout delegate that allows every drag and ignores its events until overridden.
 */
public class SwipeBackDelegateAdapter implements SwipeBackLayout.SwipeBackDelegate {
    @Override
    public boolean enabled(MotionEvent event, int dragEdge) {
        return true;
    }

    @Override
    public void onFirstAction(MotionEvent event) {
    }

    @Override
    public void onMove(int dx, int dy, int alpha, MotionEvent event) {
    }

    @Override
    public void onUp(int dx, int dy, int alpha, MotionEvent event) {
    }
}
