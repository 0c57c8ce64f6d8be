/*
 * Edit text that reports a downward vertical fling to a DragDownListener. onFinishInflate creates
 * a GestureDetector with long-press detection off and installs a FlingTouchListener that holds
 * this view. FlingGestureListener filters each fling by direction and distance, then asks the
 * listener.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.assistant.community.forum.listener.FlingTouchListener;

public class FlingEditText extends AppCompatEditText {

    public GestureDetector gestureDetector;

    public DragDownListener dragDownListener;

    protected FlingEditText() {
        super(null);
    }

    public FlingEditText(Context context) {
        super(context);
    }

    public FlingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();

        // The application context is used rather than the view's own context.
        gestureDetector = new GestureDetector(context.getApplicationContext(), new FlingGestureListener());
        gestureDetector.setIsLongpressEnabled(false);

        // The GestureDetector only exists after inflation. Views built in code without inflation
        // never get one.
        setOnTouchListener(new FlingTouchListener(this));
    }

    public void setDragDownListener(DragDownListener dragDownListener) {
        this.dragDownListener = dragDownListener;
    }

    public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float firstXPosition = e1.getRawX();
            float lastXPosition = e2.getRawX();
            float xPosition = lastXPosition - firstXPosition;

            float firstYPosition = e1.getRawY();
            float lastYPosition = e2.getRawY();
            float yPosition = lastYPosition - firstYPosition;

            // 水平滑动速率 > 垂直滑动速率，说明是水平滑动
            if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                return true;
            }

            // Raw Y grows downward, so a negative delta is an upward fling, which is consumed and
            // ignored.
            if (yPosition < 0) {
                return true;
            }

            // Example: a 25 px downward fling is consumed without notifying the listener, while a
            // 40 px one goes on to it.
            if (Math.abs((int) yPosition) < 30) {
                return true;
            }

            if (dragDownListener != null) {
                // A true return means the listener handled the drag. A false return, or no
                // listener at all, falls through to the default handling below.
                if (dragDownListener.onDragDown()) {
                    return true;
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    public interface DragDownListener {
        boolean onDragDown();
    }
}
