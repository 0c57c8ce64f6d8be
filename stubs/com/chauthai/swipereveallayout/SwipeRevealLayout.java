// Stand-in for SwipeRevealLayout: a row whose main view (last child) slides left to reveal the view behind it (first child).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {
    private final int mTouchSlop;
    private boolean mOpened;
    private boolean mLockDrag;
    private float mDownX;
    private SwipeListener mSwipeListener;
    private DragStateChangeListener mDragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = mainView();
        if (getChildCount() > 1) {
            View secondary = getChildAt(0);
            secondary.layout(r - l - secondary.getMeasuredWidth(), 0, r - l, secondary.getMeasuredHeight());
        }
        if (main != null) {
            main.layout(0, 0, r - l, b - t);
            main.setTranslationX(mOpened ? -revealWidth() : 0);
        }
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    /**
     * The animation flag is ignored here: the main view jumps straight to its end position. The
     * library slides it there smoothly when the flag is true.
     */
    public void open(boolean animation) {
        setOpened(true);
    }

    public void close(boolean animation) {
        setOpened(false);
    }

    private void setOpened(boolean opened) {
        boolean changed = mOpened != opened;
        mOpened = opened;
        View main = mainView();
        if (main != null) {
            main.setTranslationX(opened ? -revealWidth() : 0);
        }
        if (!changed) {
            return;
        }
        if (mDragStateChangeListener != null) {
            mDragStateChangeListener.onDragStateChanged(opened);
        }
        if (mSwipeListener != null) {
            if (opened) {
                mSwipeListener.onOpened(this);
            } else {
                mSwipeListener.onClosed(this);
            }
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    public boolean isClosed() {
        return !mOpened;
    }

    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    public boolean isDragLocked() {
        return mLockDrag;
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    void setDragStateChangeListener(DragStateChangeListener listener) {
        mDragStateChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            return false;
        }
        return !mLockDrag && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLockDrag) {
            return false;
        }
        // Here the main view does not follow the finger during the gesture. It only snaps open or
        // shut on release, from the net horizontal distance, whereas the library drags the view
        // along with the touch.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop) {
                setOpened(dx < 0);
            }
        }
        return true;
    }

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        /**
         * This stub never calls onSlide. The library reports the slide offset to it while the row
         * is being dragged.
         */
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    interface DragStateChangeListener {
        void onDragStateChanged(boolean opened);
    }
}
