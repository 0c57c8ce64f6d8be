/*
 * Infers soft keyboard visibility from the activity's content view height. It keeps the tallest
 * height seen and, on every global layout, tells the listener the keyboard is visible whenever the
 * current height is below that maximum. attach must run after the content view exists.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity mActivity;

    private View mContentView;

    private KeyboardVisibilityChangeListener mChangeListener;

    private int mMaxHeight;

    public KeyboardVisibilityObserver(Activity activity) {
        mActivity = activity;
    }

    /**
     * Does nothing if the content view cannot be found yet, or after detach has cleared the
     * activity.
     */
    public void attach() {
        if (mActivity != null) {
            mContentView = mActivity.findViewById(android.R.id.content);
            if (mContentView != null) {
                mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }

    public void detach() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mActivity = null;
    }

    @Override
    public void onGlobalLayout() {
        if (mContentView != null) {
            int h = mContentView.getHeight();
            if (mMaxHeight < h) {
                mMaxHeight = h;
            }
            // 当前高度小于最大高度时认为键盘可见
            if (mChangeListener != null) {
                // Called on every layout pass, not only when visibility flips, so listeners may
                // receive repeated values.
                mChangeListener.onChange(mMaxHeight != h);
            }
        }
    }

    public void setChangeListener(KeyboardVisibilityChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public interface KeyboardVisibilityChangeListener{

        void onChange(boolean visible);
    }
}
