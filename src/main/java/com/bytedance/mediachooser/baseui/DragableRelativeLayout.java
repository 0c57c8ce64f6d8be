/*
 * Lets the user pull a child view downward with ViewDragHelper, starting only from a touch near
 * that child's top edge. The touch-down height is saved while intercepting and checked when the
 * helper tries to capture. The child can then move down but not above where it started, nor
 * sideways. On release it settles either off the bottom or back to its start, with computeScroll
 * driving the settle frame by frame. The listener is told of the start, each move, and the
 * dismissal or reset.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user drag its content down by its top bar: released past a quarter of its height (or
 * flung down) it is dismissed, else it springs back. The listener follows the drag.
 */
public class DragableRelativeLayout extends RelativeLayout {
    public interface OnDragListener {
        void onDragStart();

        void onDragging();

        void onDragDismiss();

        void onDragReset();
    }

    private final ViewDragHelper dragHelper;
    private OnDragListener onDragListener;
    private int originTop;
    private boolean dismissing;
    private float downY;

    public DragableRelativeLayout(Context context) {
        this(context, null);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only a touch within 56dp of the child's top starts a drag: at density 3 the bar
                // is 168px, so downY 150 over a child at top 0 is captured and downY 200 is not.
                float barHeight = 56 * getResources().getDisplayMetrics().density;
                return !dismissing && downY - child.getTop() < barHeight;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                originTop = capturedChild.getTop();
                if (onDragListener != null) {
                    onDragListener.onDragStart();
                }
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // originTop is recorded in onViewCaptured, so each drag is limited by where that
                // drag began.
                return Math.max(originTop, top);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // A non-zero range lets ViewDragHelper treat vertical motion past the touch slop
                // as a drag while intercepting.
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (onDragListener != null) {
                    onDragListener.onDragging();
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Dismisses on a downward release below the start, or after dragging more than a
                // quarter of the height: with height 2000, a 600px drag released with zero
                // velocity dismisses, while a 300px drag released moving up springs back.
                boolean dismiss = yvel > 0 && releasedChild.getTop() > originTop
                        || releasedChild.getTop() - originTop > getHeight() / 4;
                if (dismiss) {
                    // Not cleared in this class, so tryCaptureView refuses every later drag.
                    dismissing = true;
                    dragHelper.settleCapturedViewAt(releasedChild.getLeft(), getHeight());
                    if (onDragListener != null) {
                        onDragListener.onDragDismiss();
                    }
                } else {
                    dragHelper.settleCapturedViewAt(releasedChild.getLeft(), originTop);
                    if (onDragListener != null) {
                        onDragListener.onDragReset();
                    }
                }
                invalidate();
            }
        });
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps reaching processTouchEvent.
        return true;
    }

    @Override
    public void computeScroll() {
        // settleCapturedViewAt only starts the settle; each continueSettling step moves the child
        // and asks for another frame until it finishes.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
