/*
 * Abstract ViewGroup for a sliding panel that hands float-view state to an optional
 * FloatViewHelper. initSlideFloat creates the helper. Until then the getters return null, 0 or
 * false and the setters do nothing. Subclasses supply the slide offset, the slideable and snapshot
 * views and the exit flag. handleAutoFloatViewRelease decides where a released slide settles when
 * the float is set to auto-release.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class FloatViewGroup extends ViewGroup {
    /**
     * Null until initSlideFloat runs, so every delegating method checks it first.
     */
    public FloatViewHelper mFloatViewHelper;

    public FloatViewGroup(Context context) {
        super(context);
    }

    public FloatViewGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FloatViewGroup(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public FloatViewGroup(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Empty hook for subclasses.
     */
    public void dispatchOnPanelSlide(View panel) {
    }

    public IFloatView getFloatView() {
        return this.mFloatViewHelper == null ? null : this.mFloatViewHelper.mFloatView;
    }


    public int getFloatViewX() {
        // The translation is cast to int, truncating toward zero; 0 when there is no float view.
        return getFloatView() == null ? 0 : (int) getFloatView().getTranslationX();
    }


    public int getFloatViewY() {
        return getFloatView() == null ? 0 : (int) getFloatView().getTranslationY();
    }


    public abstract View getPreviousSnapshotView();

    public ISlideFloat getSlideFloat() {
        return this.mFloatViewHelper == null ? null : this.mFloatViewHelper.slideFloat;
    }


    public abstract float getSlideOffset();


    public abstract View getSlideableView();

    /**
     * Acts only when curPos has reached startPos and the float is auto-release. With float
     * permission the helper's release animation runs: STATE_FLOAT_NOTHING gives -1, and
     * STATE_FLOAT_SCROLL_LEFT moves the position to left padding plus distance, so padding 0 and
     * distance 300 gives 300. Without permission the panel is marked to exit and curPos comes back
     * unchanged.
     */
    public int handleAutoFloatViewRelease(int curPos, int startPos, int distance) {
        if (curPos >= startPos && getSlideFloat() != null && getSlideFloat().isAutoRelease()) {
            if (getSlideFloat().ensureFloatPermission(null, false)) {
                int type = FloatViewHelper.handleReleaseAnimation(this, false, true, null);
                if (type == FloatViewHelper.STATE_FLOAT_NOTHING) {
                    return -1;
                }

                if (type == FloatViewHelper.STATE_FLOAT_SCROLL_LEFT) {
                    curPos = getPaddingLeft() + distance;
                }
            } else {
                this.setExitFlag();
            }
        }

        return curPos;
    }

    public int handleFloatViewRelease() {
        // 0 when no helper exists.
        return this.mFloatViewHelper == null ? 0 : this.mFloatViewHelper.handleFloatViewRelease();
    }

    public void initSlideFloat(ISlideFloat slideFloat) {
        // An existing helper is kept, so repeated calls only change its float configuration.
        if (this.mFloatViewHelper == null) {
            this.mFloatViewHelper = new FloatViewHelper(this);
        }

        this.mFloatViewHelper.initSlideFloat(slideFloat);
    }

    public abstract boolean isExit();

    public boolean isSelect() {
        return this.mFloatViewHelper == null ? false : this.mFloatViewHelper.mSelect;
    }

    public void setCanShowFloat(boolean canShowFloat) {
        if (this.mFloatViewHelper != null) {
            this.mFloatViewHelper.setCanShowFloat(canShowFloat);
        }

    }


    public abstract void setExitFlag();

    public void setSelect(boolean select) {
        // Ignored until a helper exists, so isSelect stays false.
        if (this.mFloatViewHelper != null) {
            this.mFloatViewHelper.mSelect = select;
        }

    }

    public abstract void setSlideOffset(float slideOffset);
}
