/*
 * Lets the user drag the top child to the right through a ViewDragHelper and paints the page below
 * in the strip it uncovers. Touches are intercepted only while mCanSlide holds; on release the
 * child settles fully open or back to 0, and computeScroll keeps the settle moving frame by frame.
 * Each position change turns the left edge into mSlideOffset and tells every SlidingListener. The
 * owner supplies the page below through offsetPreviousSnapshot, and dispatchDraw paints it,
 * shifted, beneath the sliding child.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a page's content and lets the user drag it to the right; the page below shows through as a
 * snapshot (or a custom drawable). Listeners hear the offset (0 to 1) and when settling ends.
 */
public class SlideFrameLayout extends FrameLayout {
    public interface SlideInFinishCallback {
        void onSlideInFinish();
    }

    /**
     * Multiplies the snapshot's shift in dispatchDraw unless detailPageTransOptimize is set.
     */
    public float mActivityScaleProportion = 0.98f;
    /**
     * Left edge over width: 0 when closed, 1 when fully slid; a width of 0 gives 0 rather than
     * dividing by zero.
     */
    public float mSlideOffset;
    public float mVerticalDragOffset;
    public boolean mCanSlide = true;
    public boolean mForceDrawPreview;
    public Drawable mCustomDrawable;

    private final List<SlidingListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final boolean detailPageTransOptimize;
    private View previousSnapshot;
    private Drawable previousBackground;
    private float previousOffset;
    /**
     * True while a finger holds the captured view, from capture until release or reset.
     */
    private boolean select;

    public SlideFrameLayout(Context context, boolean detailPageTransOptimize) {
        super(context);
        this.detailPageTransOptimize = detailPageTransOptimize;
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the top child can be grabbed, and only while sliding is on.
                return mCanSlide && child == getSlideableView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the page between closed and one full width to the right, never left of the
                // edge.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                select = true;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                mSlideOffset = getWidth() == 0 ? 0 : (float) left / getWidth();
                dispatchOnPanelSlide(changedView);
                invalidate();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                select = false;
                // Any rightward fling finishes, else more than half slid does. Example: on a
                // 1080-pixel layout, a page let go at 600 gives about 0.56 and settles at 1080; at
                // 500 with no fling it returns to 0.
                boolean finish = xvel > 0 || mSlideOffset > 0.5f;
                dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, releasedChild.getTop());
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Listeners are copied so one may remove itself during the callback without
                // breaking the loop.
                for (SlidingListener listener : new ArrayList<>(listeners)) {
                    listener.onSlideStateChanged(state);
                }
                // Once the drag or settle stops, each listener also gets continueSettling with
                // false.
                if (state == ViewDragHelper.STATE_IDLE) {
                    for (SlidingListener listener : new ArrayList<>(listeners)) {
                        listener.continueSettling(getSlideableView(), false);
                    }
                }
            }
        });
    }

    public View getSlideableView() {
        // The last child, drawn on top, is the page that slides; null when there are no children.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public void dispatchOnPanelSlide(View panel) {
        for (SlidingListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel, mSlideOffset);
        }
    }

    public void setSlideOffset(float offset) {
        mSlideOffset = offset;
    }

    public void addSlidingListener(SlidingListener listener) {
        // Null and duplicates are ignored, so each listener hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSlidingListener(SlidingListener listener) {
        listeners.remove(listener);
    }

    public void setSlideable(boolean slideable) {
        mCanSlide = slideable;
    }

    public void setActivityTransitionScaleProportion(float proportion) {
        mActivityScaleProportion = proportion;
    }

    public void setCustomPreviewDrawable(Drawable drawable) {
        mCustomDrawable = drawable;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Shows the page below (its content view) shifted by offset pixels behind the sliding page.
     */
    public void offsetPreviousSnapshot(View preview, float offset, Drawable background) {
        previousSnapshot = preview;
        previousBackground = background;
        previousOffset = offset;
        invalidate();
    }

    public void offsetPreviousSnapshot(float offset, Drawable customDrawable) {
        previousSnapshot = null;
        previousBackground = customDrawable;
        previousOffset = offset;
        invalidate();
    }

    /**
     * Puts the page back in place, undoing a slide.
     */
    public void reset() {
        View view = getSlideableView();
        if (view != null) {
            // Shifts the view by minus its left, bringing its left edge back to 0 without a new
            // layout pass.
            view.offsetLeftAndRight(-view.getLeft());
        }
        mSlideOffset = 0;
        select = false;
        invalidate();
    }

    /**
     * The page is gone: drop the snapshot of the page below.
     */
    public void onFinished() {
        previousSnapshot = null;
        previousBackground = null;
    }

    /**
     * Plays the page's entry: it slides in from the right edge over duration ms.
     */
    public void moveToRightAndSlideIn(final SlideInFinishCallback callback, int duration, Interpolator interpolator) {
        final View view = getSlideableView();
        if (view == null) {
            if (callback != null) {
                callback.onSlideInFinish();
            }
            return;
        }
        // Starts one display width to the right, the screen's width rather than this layout's,
        // then animates back to 0.
        view.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        view.animate().translationX(0).setDuration(duration).setInterpolator(interpolator).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSlideInFinish();
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off the helper never sees events here, so no drag can start.
        return mCanSlide && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanSlide) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // While the settle is not done, another frame is asked for, moving the page a step each
        // frame.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View top = getSlideableView();
        // Nothing of the page below is drawn while the page is closed.
        if (top != null && mSlideOffset > 0) {
            int save = canvas.save();
            // Clipped to the strip the page has uncovered, from 0 to its left edge.
            canvas.clipRect(0, 0, top.getLeft(), getHeight());
            canvas.translate(detailPageTransOptimize ? previousOffset : previousOffset * mActivityScaleProportion, 0);
            if (previousBackground != null) {
                previousBackground.setBounds(0, 0, getWidth(), getHeight());
                previousBackground.draw(canvas);
            }
            // A snapshot equal to this layout is skipped, since drawing it here would call this
            // method again.
            if (previousSnapshot != null && previousSnapshot != this) {
                previousSnapshot.draw(canvas);
            }
            canvas.restoreToCount(save);
        }
        super.dispatchDraw(canvas);
    }
}
