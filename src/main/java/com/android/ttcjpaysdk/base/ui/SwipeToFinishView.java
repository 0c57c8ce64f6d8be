/*
 * Wraps an activity's content in a frame that lets the user drag the page to the right to dismiss
 * it. The constructor moves the android.R.id.content view out of its parent into the frame and
 * adds the frame to that parent. The inner view intercepts a mostly horizontal rightward drag,
 * then moves the content with the finger while dimming the area behind it. On release it either
 * animates the content off-screen and hands the end of the animation to SwipeEndListener, or
 * springs the content back to zero.
 */
package com.android.ttcjpaysdk.base.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.pay.dialog.SwipeEndListener;

public class SwipeToFinishView {
    public class MySwipeView extends FrameLayout {
        public Activity activity;
        /**
         * Touch-down position, recorded only in onInterceptTouchEvent; onTouchEvent measures drag
         * distance from downX.
         */
        public float downX = 0, downY = 0;
        /**
         * Obtained lazily on the first handled event, and released only after a swipe that
         * finishes.
         */
        public VelocityTracker velocityTracker;
        public ViewGroup decorView;
        public View contentView;
        public int touchSlop = 0;
        /**
         * Last laid-out width from onSizeChanged, used to scale the background dim.
         */
        public int width;
        public boolean swipeEnabled = true;
        public boolean dimBackground = true;
        public final SwipeToFinishView owner = SwipeToFinishView.this;


        public MySwipeView(Context context) {
            super(context, null, 0);
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean isSlide = false;

            if(!swipeEnabled){
                return false;
            }

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveY = Math.abs(ev.getY() - downY);
                    float moveX = Math.abs(ev.getX() - downX);
                    // 纵向移动小于3倍touchSlop且不大于横向移动
                    if (moveY < touchSlop * 3 && moveY <= moveX) {
                        // 如果向右移动X大于3倍TouchSlop，进入滑动检测条件
                        if (ev.getX() - downX >= touchSlop * 3) {
                            isSlide = true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }
            return isSlide;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!swipeEnabled) {
                return false;
            }
            boolean result = true;
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    // Finish when the content has been dragged at least a third of its measured
                    // width (integer division, so 1080px gives 360) or flung right faster than
                    // 4000 px/s, using the velocity last computed during ACTION_MOVE.
                    if (contentView.getTranslationX() >= contentView.getMeasuredWidth() / 3 || velocityTracker.getXVelocity() > 4000) {
                        contentView.clearAnimation();
                        // Animates from the current translation to a full width, moving the
                        // content completely out of the frame.
                        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentView.getMeasuredWidth());
                        moveAnimator.addListener(new SwipeEndListener(this));
                        moveAnimator.start();

                        if (velocityTracker != null) {
                            velocityTracker.clear();
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                    } else {
                        contentView.clearAnimation();
                        // Otherwise the content slides back to its resting position, and the
                        // tracker is kept for the next gesture.
                        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0);
                        moveAnimator.start();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    velocityTracker.computeCurrentVelocity(1000);
                    float distance = event.getX() - downX;
                    if (distance > 0) {
                        if (dimBackground) {
                            // 随滑动距离减弱的半透明黑色背景
                            setBackgroundColor(Color.argb((int) ((1.0F - distance / width) * 255.0F * 0.3), 0, 0, 0));
                        } else {
                            setBackgroundColor(Color.TRANSPARENT);
                        }
                        contentView.setTranslationX(distance);
                        Context context = getContext();
                        // The keyboard is hidden on each rightward move, using the focused view's
                        // window token; with no focused view, nothing is hidden.
                        if (context instanceof Activity) {    //强制关闭键盘
                            Activity activity = (Activity) context;
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                View v = activity.getCurrentFocus();
                                if (v != null) {
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                        return true;
                    }
                    // A leftward or zero drag leaves the content in place but still consumes the
                    // event.
                    break;
            }
            return result;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            width = w;
        }
    }

    public MySwipeView swipeView;
    public boolean finishing;

    public SwipeToFinishView(Activity activity) {
        swipeView = new MySwipeView(activity);
        swipeView.activity = activity;
        swipeView.decorView = (ViewGroup) activity.getWindow().getDecorView();
        swipeView.contentView = (ViewGroup) swipeView.decorView.findViewById(android.R.id.content);
        // The wrapper is added to the content's former parent, and the content becomes the
        // wrapper's only child.
        ViewGroup parent = (ViewGroup) swipeView.contentView.getParent();
        parent.removeView(swipeView.contentView);
        swipeView.addView(swipeView.contentView);
        // A white content background means the dim wrapper colour shows only in the strip the drag
        // uncovers.
        swipeView.contentView.setBackgroundColor(Color.WHITE);
        parent.addView(swipeView);
    }

    public void setSwipeEnabled(boolean v) {
        // Has no effect until the content view has been found.
        if (swipeView.contentView != null) {
            swipeView.swipeEnabled = v;
        }
    }
}
