/*
 * Hosts one child and lets the user drag it off the screen to close the hosting activity, tinting
 * the background darker or lighter as the drag goes. onInterceptTouchEvent records the down point
 * and, on the first move past the touch slop, picks the drag edge from the move's direction. It
 * then either hands events to a ViewDragHelper or, in transparency mode, takes vertical drags
 * itself and reports them to a SwipeBackDelegate. The helper callback clamps the child to the
 * chosen edge and chooses on release, by speed or distance, whether to settle back or slide fully
 * out. Once a slide-out settles it calls finish() or the OnFinishListener.
 */
package com.bytedance.mediachooser.baseui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * A Layout supports swipe back.
 */
public class SwipeBackLayout extends ViewGroup {
    /**
     * Source-only marker for int fields and parameters that hold one of LEFT, RIGHT, TOP or
     * BOTTOM.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DragEdge {
    }

    /**
     * Edge values stored in mDragEdge and passed to the delegate; TOP means a downward pull and
     * BOTTOM an upward pull.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    /**
     * Release speed, in pixels per second as ViewDragHelper reports it, above which a fling along
     * the drag edge closes without reaching the anchor.
     */
    private static final double AUTO_FINISHED_SPEED_LIMIT = 4000.0;
    /**
     * Fraction of width or height used as the default finish anchor; a 2000 px tall layout gets a
     * 500 px vertical anchor.
     */
    private static final float BACK_FACTOR = 0.25f;
    private int mTouchSlop;
    private float mInitialY;
    private float mInitialX;
    private final ViewDragHelper viewDragHelper;
    /**
     * Last state seen in onViewDragStateChanged, compared with the new state to detect the change
     * from dragging or settling to idle.
     */
    private int draggingState;
    private int verticalDragRange;
    private int horizontalDragRange;
    /**
     * Absolute distance of the child from its rest position along the current edge, updated on
     * every position change.
     */
    private int draggingOffset;
    @DragEdge
    private int mDragEdge = TOP;
    private View target;
    private View scrollChild;
    /**
     * Zero means unset, so onSizeChanged fills in the BACK_FACTOR default.
     */
    private float verticalFinishAnchor = 0; // 滑动结束的阀值
    private float horizontalFinishAnchor = 0; // 滑动结束的阀值
    /**
     * Set on a second pointer and cleared only at the end of the gesture, so that interception
     * stays off for the rest of a multi-finger gesture.
     */
    private boolean mIsMultiTouched;
    private boolean mTransparencyEnabled;
    /**
     * True while a vertical drag in transparency mode is handled by onTouchEvent directly instead
     * of by the drag helper.
     */
    private boolean mIsDragingVertically;
    private boolean mDrawShadow = true;
    /**
     * Held weakly so the layout does not keep the listener alive; callers must check get() for
     * null.
     */
    public WeakReference<OnPictureDragVerticalListener> mDragVerticalListenerWeakRef;
    private SwipeBackDelegate swipeBackDelegate;
    private OnFinishListener mOnFinishListener;
    /**
     * True from ACTION_DOWN until the first move leaves the touch slop, so the drag edge is chosen
     * just once per gesture.
     */
    private boolean mJustReceivedDown;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Sensitivity 1.0 is the helper's normal touch slop; the callback below decides what can
        // be captured and where it may move.
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelperCallBack());
    }

    /**
     * 通过速度来判断是否需要退出
     */
    private boolean backBySpeed(float xvel, float yvel) {
        // Gets its result from the release velocity and the scroll state of the scroll child, so a
        // fast fling counts only when the content can't scroll in that direction itself.
        boolean autoFinished = false;
        switch (mDragEdge) {
            case BOTTOM:
                // Negating and falling through lets BOTTOM reuse the TOP test: an upward fling of
                // yvel -5000 becomes 5000, which passes the 4000 limit if it is also larger than
                // |xvel|.
                yvel = -yvel;
            case TOP:
                // 下拉速度获取
                autoFinished = Math.abs(yvel) > Math.abs(xvel) && yvel > AUTO_FINISHED_SPEED_LIMIT && !(mDragEdge == TOP ? canChildScrollUp() : canChildScrollDown());
                break;
            case RIGHT:
                // Same fall-through trick as BOTTOM: a leftward fling is flipped to a positive
                // xvel and tested as LEFT.
                xvel = -xvel;
            case LEFT:
                autoFinished = Math.abs(xvel) > Math.abs(yvel) && xvel > AUTO_FINISHED_SPEED_LIMIT && !(mDragEdge == LEFT ? canChildScrollRight() : canChildScrollLeft());
                break;
        }
        return autoFinished;
    }

    private boolean canChildScrollLeft() {
        // Direction 1 asks whether the scroll child can still scroll toward content on its right;
        // a RIGHT drag may only move the child while this is false.
        return ViewCompat.canScrollHorizontally(scrollChild, 1);
    }

    private boolean canChildScrollRight() {
        return ViewCompat.canScrollHorizontally(scrollChild, -1);
    }

    /**
     * Run lazily from onInterceptTouchEvent, because children are not attached when the
     * constructor runs; target and scrollChild are then kept for the life of the view.
     */
    private void ensureTarget() {
        if (target == null) {
            if (getChildCount() > 1) {
                throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            }
            target = getChildAt(0);

            if (scrollChild == null && target != null) {
                if (target instanceof ViewGroup) { // 获取ScrollChild
                    findScrollView((ViewGroup) target);
                } else {
                    scrollChild = target;
                }
            }
        }
    }

    /**
     * 寻找是否包含ScrollView
     */
    private void findScrollView(ViewGroup viewTree) {
        // Defaults to the container itself, then looks only at its direct children and takes the
        // first list, ScrollView, ViewPager or WebView; deeper descendants are not searched.
        scrollChild = viewTree;
        if (viewTree.getChildCount() > 0) {
            final int count = viewTree.getChildCount();
            View view;
            for (int i = 0; i < count; i++) {
                view = viewTree.getChildAt(i);
                if (view instanceof AbsListView
                        || view instanceof ScrollView
                        || view instanceof ViewPager
                        || view instanceof WebView) {
                    scrollChild = view;
                    return;
                }
            }
        }
    }

    private void finish() {
        // Requires the context to be an Activity, or the cast throws; the content is hidden first
        // so that only the fade-out is seen while the activity closes.
        Activity activity = ((Activity) getContext());
        activity.findViewById(android.R.id.content).setVisibility(INVISIBLE);
        activity.finish();
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    private int getAlphaBlack(float percent) {
        // Maps a fraction in 0..1 to black at that opacity; 0.5 gives alpha 127.
        return Color.argb((int) (255 * percent), 0, 0, 0);
    }

    /**
     * 在中途放手，需要返回的距离.
     */
    private int getDragRange() {
        // Full travel for the current edge, taken from the last size change; a drag that settles
        // exactly at this distance counts as finished.
        switch (mDragEdge) {
            case LEFT:
            case RIGHT:
                return horizontalDragRange;
            case BOTTOM:
            case TOP:
                return verticalDragRange;
            default:
                return verticalDragRange;
        }
    }

    /**
     * 滑动结束边界判断
     */
    private float getFinishAnchor() {
        switch (mDragEdge) {
            case LEFT:
            case RIGHT:
                return horizontalFinishAnchor;
            case BOTTOM:
            case TOP:
                return verticalFinishAnchor;
            default:
                return verticalFinishAnchor;
        }
    }

    /**
     * @return 返回为true时，右滑拦截进行back
     */
    private boolean shouldIntercept(MotionEvent event, int dragEdge) {
        // Without a delegate every edge is allowed.
        if (swipeBackDelegate == null) {
            return true;
        }
        return swipeBackDelegate.enabled(event, dragEdge);
    }

    /**
     * 水平回滚.
     */
    private void smoothScrollToX(int finalLeft) {
        // settleCapturedViewAt returns true while motion is still needed; the posted frame makes
        // computeScroll keep stepping the animation.
        if (viewDragHelper.settleCapturedViewAt(finalLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 垂直方向回滚
     */
    private void smoothScrollToY(int finalTop) {
        if (viewDragHelper.settleCapturedViewAt(0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean canChildScrollDown() {
        return ViewCompat.canScrollVertically(scrollChild, 1);
    }

    public boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(scrollChild, -1);
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started by the smoothScroll methods, one step per frame,
        // until the helper reports it is done.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Reset here instead of in onInterceptTouchEvent, which is no longer called once
        // interception stops, so the next gesture starts clean.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsMultiTouched = false;// 重置
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled layout or a gesture that once had a second finger never intercepts.
        if (!this.isEnabled() || mIsMultiTouched) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {// 多指触控不处理
            mIsMultiTouched = true;
            return false;
        }

        // Any exception thrown in this block is swallowed, and the event is then not intercepted.
        try {
            boolean scroll = false;
            ensureTarget();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mInitialX = event.getRawX();
                    mInitialY = event.getRawY();
                    // Raw screen coordinates are kept so that later moves, and onTouchEvent,
                    // measure from the same origin even while the child moves.
                    mJustReceivedDown = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mJustReceivedDown) {
                        mJustReceivedDown = false;
                        final float x = Math.abs(event.getRawX() - mInitialX);
                        final float y = Math.abs(event.getRawY() - mInitialY);
                        // Still inside the slop, so the edge choice waits for the next move while
                        // the helper sees the event; a move of 3 px right and 4 px down is 5 px
                        // and waits if the slop is larger.
                        if (Math.hypot(x, y) < mTouchSlop) {
                            mJustReceivedDown = true;
                            scroll = true;
                        } else {
                            // A move of 5 px sideways and 30 px down picks TOP, and 30 px up picks
                            // BOTTOM; a mostly horizontal move picks LEFT.
                            if (y > x) { // 判断拖动的方向是否属于该方向
                                mDragEdge = event.getRawY() > mInitialY ? TOP : BOTTOM;
                            } else {
                                mDragEdge = LEFT;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            if (scroll) {
                return viewDragHelper.shouldInterceptTouchEvent(event);
            }
            if (shouldIntercept(event, mDragEdge)) {
                // In transparency mode a vertical drag skips the helper completely: the layout
                // intercepts, clears its background, and onTouchEvent reports raw offsets to the
                // delegate.
                if (mTransparencyEnabled && action == MotionEvent.ACTION_MOVE &&
                        (mDragEdge == TOP || mDragEdge == BOTTOM)) {
                    mIsDragingVertically = true;
                    setBackgroundColor(0);
                    viewDragHelper.cancel();
                    return true;
                } else {
                    return viewDragHelper.shouldInterceptTouchEvent(event);
                }
            } else {
                viewDragHelper.cancel();
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Puts the one child inside the padding, filling the measured size; extra children are
        // ignored here but rejected by onMeasure.
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = getMeasuredWidth();
        final int childHeight = getMeasuredHeight();
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        final View child = getChildAt(0);
        int nw = childWidth - getPaddingLeft() - getPaddingRight();
        int nh = childHeight - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + nw, childTop + nh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }

        if (getChildCount() > 0) {
            // The child is always given exactly the layout's size minus padding, whatever its own
            // layout params ask for.
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            getChildAt(0).measure(widthSpec, heightSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ranges follow the current size, so a drag that slides fully out moves the child by a
        // whole width or height.
        verticalDragRange = h;
        horizontalDragRange = w;
        // A positive anchor is kept, so the value worked out at the first size change is also used
        // after later resizes.
        verticalFinishAnchor = verticalFinishAnchor > 0 ? verticalFinishAnchor : h * BACK_FACTOR;
        horizontalFinishAnchor = horizontalFinishAnchor > 0 ? horizontalFinishAnchor : w * BACK_FACTOR;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set by onInterceptTouchEvent in transparency mode; the helper gets no events for this
        // gesture then.
        if (mTransparencyEnabled && mIsDragingVertically) {
            int dy = (int) (event.getRawY() - mInitialY);
            int dx = (int) (event.getRawX() - mInitialX);
            // Fades to zero at two thirds of the height: with height 1000 and dy 200 this is 255 ×
            // 0.7 = 178, and from about 667 px on it is 0.
            final int alpha = (int) (255 * Math.max(1 - Math.abs(1.5f * dy) / getHeight(), 0f));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onMove(dx, dy, alpha, event);
                    }
                    // 更新下拉进度
                    if (mDragVerticalListenerWeakRef != null && mDragVerticalListenerWeakRef.get() != null) {
                        // Progress is measured against the distance from the touch-down point to
                        // the edge being pulled toward, the top for BOTTOM and the screen bottom
                        // for TOP.
                        int height = (int) (mDragEdge == BOTTOM ? mInitialY : UIUtils.getScreenHeight(getContext()) - mInitialY);
                        float progress = 1.0f * Math.abs(dy) / height;
                        mDragVerticalListenerWeakRef.get().onDrag(progress, false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Cleared at gesture end so that the next gesture goes back through the drag
                    // helper unless interception sets it again.
                    mIsDragingVertically = false;
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onUp(dx, dy, alpha, event);
                    }
                    break;
            }
        } else {
            try {
                // Exceptions from the helper are swallowed so that a bad event stream does not
                // crash the touch path.
                viewDragHelper.processTouchEvent(event);
            } catch (Exception e) {
            }
        }
        // Always consumes the event so that the rest of the gesture keeps coming to this layout.
        return true;
    }

    public void setDragVerticalListener(OnPictureDragVerticalListener onPictureDragVerticalListener) {
        // A null listener still gives a reference whose get() returns null, which onTouchEvent
        // checks for.
        mDragVerticalListenerWeakRef = new WeakReference<OnPictureDragVerticalListener>(onPictureDragVerticalListener);
    }

    public void setDrawShadow(boolean drawShadow) {
        mDrawShadow = drawShadow;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.mOnFinishListener = onFinishListener;
    }

    public void setSwipeBackDelegate(SwipeBackDelegate swipeBackDelegate) {
        this.swipeBackDelegate = swipeBackDelegate;
    }

    public void setTransparencyEnabled(boolean transparencyEnabled) {
        mTransparencyEnabled = transparencyEnabled;
    }

    /**
     * 限定拖动的方向
     */
    public class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        private ViewDragHelperCallBack() {
        }

        /**
         * Lets the child move only in the direction of the edge and only while the scroll child
         * can't scroll that way; a LEFT drag to left 300 with width 1080 stays at 300, and any
         * other case pins it at 0.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mDragEdge == LEFT && !canChildScrollRight()) { // 左->右结束
                if (left > 0) {
                    return Math.min(Math.max(left, getPaddingLeft()), horizontalDragRange);
                }
            } else if (mDragEdge == RIGHT && !canChildScrollLeft()) { // 右->左结束
                if (left < 0) {
                    return Math.min(Math.max(left, -horizontalDragRange), getPaddingLeft());
                }
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same rule vertically: for TOP, a top of 400 on a 2000 px layout is kept, one above
            // 2000 is cut to 2000, and a negative top snaps back to 0.
            if (mDragEdge == TOP && !canChildScrollUp()) { // 上->下结束
                if (top > 0) {
                    return Math.min(Math.max(top, getPaddingTop()), verticalDragRange);
                }
            } else if (mDragEdge == BOTTOM && !canChildScrollDown()) { // 下->上结束
                if (top < 0) {
                    return Math.min(Math.max(top, -verticalDragRange), getPaddingTop());
                }
            }
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontalDragRange;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return verticalDragRange;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Repeated reports of the same state are ignored, so the finish check below runs once
            // per stop.
            if (state == draggingState) { // no change
                return;
            }
            if ((draggingState == ViewDragHelper.STATE_DRAGGING || draggingState == ViewDragHelper.STATE_SETTLING) &&
                    state == ViewDragHelper.STATE_IDLE) { // the view stopped from moving.
                // The activity closes only if motion stopped with the child exactly one whole
                // range away, that is after a slide-out; stopping anywhere short of that does
                // nothing.
                if (draggingOffset == getDragRange()) {
                    if (mOnFinishListener == null) {
                        finish();
                    } else {
                        mOnFinishListener.onFinish();
                    }
                }
            }
            draggingState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            switch (mDragEdge) {
                case LEFT:
                case RIGHT:
                    // Horizontal drags clear the background, while vertical drags fade it below.
                    draggingOffset = Math.abs(left);
                    setBackgroundColor(0);
                    break;
                case TOP:
                case BOTTOM:
                    draggingOffset = Math.abs(top);
                    if (!mDrawShadow) {
                        break;
                    }
                    // With a 2000 px range and a 500 px offset this is 0.25, so the background
                    // becomes black at 0.75 opacity, alpha 191.
                    float fractionAnchor = 1.0f * draggingOffset / verticalDragRange;
                    setBackgroundColor(getAlphaBlack(1 - fractionAnchor));
                    break;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Nothing to settle if the child never moved, or if it already lies at the full range.
            if (draggingOffset == 0) {
                return;
            }
            if (draggingOffset == getDragRange()) {
                return;
            }

            // Speed is tried first, and distance against the finish anchor only when the fling was
            // too slow or in the wrong direction.
            boolean finish = backBySpeed(xvel, yvel);
            if (!finish) {
                finish = draggingOffset >= getFinishAnchor();
            }

            // Finishing slides the child a whole range out in the drag direction, and not
            // finishing brings it back to 0; the finish check then runs when the helper goes idle.
            switch (mDragEdge) {
                case RIGHT:
                    smoothScrollToX(finish ? -horizontalDragRange : 0);
                    break;
                case LEFT:
                    smoothScrollToX(finish ? horizontalDragRange : 0);
                    break;
                case TOP:
                    smoothScrollToY(finish ? verticalDragRange : 0);
                    break;
                case BOTTOM:
                    smoothScrollToY(finish ? -verticalDragRange : 0);
                    break;
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the direct child found by ensureTarget can be dragged.
            return child == target;
        }
    }

    /**
     * Lets the host veto interception per event and edge, and receive raw offsets and the fade
     * alpha in transparency mode.
     */
    public interface SwipeBackDelegate {
        boolean enabled(MotionEvent event, int dragEdge);

        void onFirstAction(MotionEvent event);

        void onMove(int dx, int dy, int alpha, MotionEvent event);

        void onUp(int dx, int dy, int alpha, MotionEvent event);
    }

    /**
     * Gets the share of the distance to the screen edge covered by a vertical drag in transparency
     * mode.
     */
    public interface OnPictureDragVerticalListener {
        void onDrag(float dragRatio, boolean vertical);
    }

    /**
     * When set, it is called in place of finish(), so closing the activity is up to the listener.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
