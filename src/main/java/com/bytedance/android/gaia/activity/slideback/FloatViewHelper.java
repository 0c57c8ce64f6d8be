/*
 * Runs the "slide back into a floating target" gesture. Touch events feed a state machine that,
 * after a short delay and enough slide, shows a floating view near the finger, springs it while
 * the finger is over it, and hides it otherwise. On release, a selected float sends the sliding
 * page flying and shrinking toward the float's location; a full float instead stores a retry and
 * shows a dialog. Public static flags record which animations are running and are shared by every
 * instance. dispatchAnimationEnd finishes the flight once the last tracked animation has ended.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatViewHelper {
    public static final long ANIMATION_TIME_600 = 600;
    public static final long ANIMATION_TIME_480 = 480;
    public static final long ANIMATION_TIME_380 = 380;
    public static final long ANIMATION_TIME_300 = 300;
    /**
     * Minimum slide offset, as a fraction of the slide, before the float may appear.
     * processTouchEvent also waits 300 ms after the touch-down.
     */
    private static final float SLIDE_FLOAT_OFFSET = 0.125f;
    public static Interpolator STANDARD_INTERPOLATOR = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1.0f);
    /**
     * The running flags are static, so all layouts share them. dispatchAnimationEnd only proceeds
     * when all eight flags it checks are false.
     */
    public static boolean MAIN_ANIMATOR_RUNNING = false;
    public static boolean CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = false;
    public static boolean CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_SPRING_X_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_LOTTIE_RUNNING = false;
    public static boolean CURRENT_ACTIVITY_FINISHING = false;
    public static boolean ADD_FLOAT_VIEW_BY_GESTURE = false;
    public static boolean showHigherThanPointer = false;
    /**
     * Sizes in dp, converted with UIUtils.dip2Px: the side of the square float, the extra hit area
     * below it, and the gap between the finger and the float when it is shown.
     */
    public static final int SIZE_FLOAT_VIEW = 94;
    public static final int PADDING_OF_HIT_FLOAT_VIEW = 50;
    public static final int DIS_OF_FLOAT_TOUCH = 90;
    /**
     * Coordinates from the last ACTION_MOVE. hitFloat tests these even on ACTION_UP. mLastY is the
     * Y the float was placed from.
     */
    public int mX = 0;
    public int mY = 0;
    public int mLastY = 0;

    /**
     * Results of handleReleaseAnimation and handleFloatViewRelease. NORMAL means nothing was
     * started. SCROLL_LEFT means the float was full or permission was refused. NOTHING means the
     * fly-in animation was started.
     */
    public static final int STATE_FLOAT_NORMAL = 0;
    public static final int STATE_FLOAT_SCROLL_LEFT = 1;
    public static final int STATE_FLOAT_NOTHING = 2;
    private long mTouchStartTime;
    /**
     * mSelect is true while the finger is over the float. mHasSelect records that it was over it
     * at some point in this gesture and is reset on ACTION_DOWN.
     */
    public boolean mSelect = false;
    public boolean mHasSelect = false;
    public boolean mCanShowFloat = false;
    public boolean mShowFloat = false;
    /**
     * Shared list. addFloatItem appends its scale animators here when it does not play them
     * itself, and doAddFloatItem clears the list before that happens and plays its contents
     * afterwards.
     */
    private static final List<Animator> ANIMATORS = new ArrayList<>();
    public AnimatorSet mAnimatorSet;
    public ObjectAnimator mShowAlphaAnimator;
    public ObjectAnimator mHideAlphaAnimator;
    public ObjectAnimator mTransYAnimator;
    /**
     * True while the show animation runs. doHitFloat treats every point as a miss during that
     * time.
     */
    public boolean mShowing = false;
    public SpringForce mForce;
    public ISlideFloat slideFloat;
    public IFloatView mFloatView;
    public SpringAnimation mSpringX;
    public SpringAnimation mSpringY;
    public FloatViewGroup mSlideLayout;
    /**
     * One-shot retry stored when a release lands on a full float. It is consumed by
     * getFullCallBack and dropped by cleanFullCallBack or by the next handleReleaseAnimation.
     */
    private static boolean FLAG_FLOAT_FULL_HIT = false;
    private static Runnable CB_FLOAT_FULL_HIT = null;


    public FloatViewHelper(FloatViewGroup mSlideLayout) {
        this.mSlideLayout = mSlideLayout;
    }

    private boolean canShowFloat() {
        return mCanShowFloat && slideFloat != null;
    }

    /**
     * Discards any stored retry without running it.
     */
    public static void cleanFullCallBack() {
        FLAG_FLOAT_FULL_HIT = false;
        CB_FLOAT_FULL_HIT = null;
    }

    /**
     * Each tracked end listener calls this, so only the call that finds every flag cleared
     * continues. It does nothing unless the flight was started by doAddFloatItem, which sets
     * ADD_FLOAT_VIEW_BY_GESTURE. It then shows the slide float, reports the release, and resets
     * the layout.
     */
    public static void dispatchAnimationEnd(FloatViewGroup slideFrameLayout) {
        if (slideFrameLayout == null || !ADD_FLOAT_VIEW_BY_GESTURE) {
            return;
        }
        if (MAIN_ANIMATOR_RUNNING || CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING || CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING ||
            FLOAT_BALL_LOTTIE_RUNNING || FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING
            || FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING || FLOAT_BALL_SPRING_X_ANIMATION_RUNNING ||
            FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING) {
            return;
        }
        slideFrameLayout.getSlideFloat().show();
        slideFrameLayout.getSlideFloat().onViewReleased(slideFrameLayout);
        // Posted to the layout's queue, so the float is hidden and the offset set to 1 after the
        // current animation callback returns.
        slideFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setViewVisibility(slideFrameLayout.getFloatView(), View.GONE);
                slideFrameLayout.invalidate();
                slideFrameLayout.setSlideOffset(1f);
                slideFrameLayout.dispatchOnPanelSlide(slideFrameLayout.getSlideableView());
            }
        });
    }

    /**
     * Starts the gesture flight. handleReleaseAnimation prepares the page and, when the float is
     * not full, leaves the page's scale animators in ANIMATORS. Everything is then played as one
     * 600 ms set whose end clears MAIN_ANIMATOR_RUNNING.
     */
    private int doAddFloatItem() {
        // Must be cleared before handleReleaseAnimation runs, because that call fills the list.
        ANIMATORS.clear();
        int count = slideFloat.getFloatCount();
        // The four-argument overload turns the full check on. A full float returns SCROLL_LEFT,
        // and the float view is only hidden.
        int result = FloatViewHelper.handleReleaseAnimation(mSlideLayout, false, false, null);
        if (result == FloatViewHelper.STATE_FLOAT_NOTHING) {
            AnimatorSet animatorSet = new AnimatorSet();
            final int[] location = new int[2];
            slideFloat.getFloatLocation(location);
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    MAIN_ANIMATOR_RUNNING = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    MAIN_ANIMATOR_RUNNING = false;
                    dispatchAnimationEnd(mSlideLayout);
                }
            });
            slideFloat.onFloatShow();
            // count + 1 counts the item being added. ANIMATORS is handed over before playTogether,
            // so whatever it holds at that point runs in the same set.
            mFloatView.playAnimation(count + 1, location[0], location[1], mSlideLayout, ANIMATORS);
            ADD_FLOAT_VIEW_BY_GESTURE = true;
            animatorSet.playTogether(ANIMATORS);
            animatorSet.setDuration(600);
            animatorSet.setInterpolator(STANDARD_INTERPOLATOR);
            animatorSet.start();
        } else {
            mFloatView.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Fades the float from alpha 1 to 0 over 300 ms, then makes it GONE. It also ends on cancel,
     * so the view never stays half-faded.
     */
    private void doHideFloat() {
        showHigherThanPointer = false;
        if (mSlideLayout.isExit()) {
            return;
        }
        if (mHideAlphaAnimator == null) {
            mHideAlphaAnimator = ObjectAnimator.ofFloat(mFloatView, "alpha", 1.0f, 0.0f);
            mHideAlphaAnimator.setInterpolator(STANDARD_INTERPOLATOR);
            mHideAlphaAnimator.setDuration(ANIMATION_TIME_300);
        } else {
            // A fade that is already running is left alone, so repeated MOVE events do not restart
            // it.
            if (mHideAlphaAnimator.isRunning()) {
                return;
            }
            mHideAlphaAnimator.setFloatValues(1.0f, 0.0f);
        }
        mSelect = false;
        mHideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mFloatView.setAlpha(0);
                mFloatView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFloatView.setAlpha(0);
                mFloatView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // Cancels the show set so it cannot run against the fade.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mHideAlphaAnimator.start();
    }

    /**
     * Hit-tests a point against the float's translated bounds. On entry the float springs to scale
     * 1.1, or wobbles if full; on exit it springs back to 1. mSelect stays true while inside, so
     * the entry effect plays once per entry.
     */
    private void doHitFloat(float x, float y, boolean isUp) {
        if (mFloatView == null || mFloatView.getVisibility() != View.VISIBLE || mShowing) {
            mSelect = false;
            return;
        }

        float left = mFloatView.getTranslationX();
        float top = mFloatView.getTranslationY();
        float right = left + mFloatView.getWidth();
        float bottom = top + mFloatView.getHeight();

        // On release, if the finger had been over the float earlier, any Y no lower than top plus
        // the view's width counts as selected. The view is square, so that is its bottom edge.
        if (isUp && !mSelect && mHasSelect && !showHigherThanPointer) {
            if (y <= top + mFloatView.getWidth()) {
                mSelect = true;
                return;
            }
        }

        // Unless showHigherThanPointer is set, the hit box reaches 50 dp further down, toward the
        // finger.
        if (!showHigherThanPointer) {
            bottom += (int) UIUtils.dip2Px(mFloatView.getContext(), PADDING_OF_HIT_FLOAT_VIEW);
        }

        // The comparisons are strict, so a point exactly on an edge misses.
        boolean hit = left < x && right > x && top < y && bottom > y;
        if (hit) {
            if (mSelect) {
                return;
            }
            mHasSelect = true;
            mSelect = true;
            // A full float only shakes. It rotates about a pivot 32 dp across and 128 dp down,
            // starts at −100 dp/s and springs back to 0 with low damping. The pivot is reset to
            // 0,0 when the spring ends.
            if (mSlideLayout.getSlideFloat().isFull(mSlideLayout.getContext())) {
                mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.FULL);
                mFloatView.vibrate();
                SpringForce springForce = new SpringForce(0f).setDampingRatio(0.295F).setStiffness(1500f);
                int startVelocity = (int) UIUtils.dip2Px(mFloatView.getContext(), 100f);
                float pivot = UIUtils.dip2Px(mFloatView.getContext(), 32f);
                SpringAnimation springAnimationReset = new SpringAnimation(mFloatView, DynamicAnimation.ROTATION,
                        0).setSpring(springForce).setStartVelocity(-startVelocity);
                mFloatView.setPivotX(pivot);
                mFloatView.setPivotY(pivot * 4);
                springAnimationReset.start();
                springAnimationReset.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value,
                                               float velocity) {
                        mFloatView.setPivotX(0);
                        mFloatView.setPivotY(0);
                    }
                });
                return;
            }

            // One SpringForce drives both axes, so changing its final position retargets X and Y
            // together.
            if (mForce == null) {
                mForce = new SpringForce(1.1f).setDampingRatio(0.6F).setStiffness(300f);
            } else {
                mForce.setFinalPosition(1.1f);
            }
            if (mSpringX == null) {
                mSpringX = new SpringAnimation(mFloatView, DynamicAnimation.SCALE_X).setSpring(mForce);
            }
            if (mSpringY == null) {
                mSpringY = new SpringAnimation(mFloatView, DynamicAnimation.SCALE_Y).setSpring(mForce);
            }
            // Cancel then start restarts both springs from the current scale toward the new
            // target.
            mSpringY.cancel();
            mSpringX.cancel();
            mSpringX.start();
            mSpringY.start();
            mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.TOUCH);
        } else {
            // Leaving only matters if the point was selected. mForce exists here because the
            // non-full entry branch created it.
            if (!mSelect) {
                return;
            }
            mSelect = false;
            if (mSlideLayout.getSlideFloat().isFull(mSlideLayout.getContext())) {
                mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.FULL);
                return;
            }
            mForce.setFinalPosition(1f);
            mSpringY.cancel();
            mSpringX.cancel();
            mSpringY.start();
            mSpringX.start();
            mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.NOT_TOUCH);
        }
    }

    /**
     * Places and fades in the float. Example at density 2 with height 2000, x = 100 and y = lastY
     * = 1000: the gap is 180 px and the size 188 px. 1000 is more than 500, so the float goes
     * above the finger at yPos = 1000 − 368 = 632, and xPos = 100 − 94 = 6.
     */
    private void doShowFloat(int x, int y, int lastY, int height) {
        if (mSlideLayout.isExit()) {
            return;
        }
        int disTouch = (int) UIUtils.dip2Px(mFloatView.getContext(), DIS_OF_FLOAT_TOUCH);
        int size = (int) UIUtils.dip2Px(mFloatView.getContext(), SIZE_FLOAT_VIEW);
        // A finger in the top quarter of the layout puts the float below it instead, at lastY plus
        // the gap.
        boolean upScene = y <= height / 4;
        int yPos = (int) (upScene ? lastY + disTouch : (lastY - (disTouch + size)));
        int xPos = (int) (x - size / 2f);
        if (xPos < 0) {
            xPos = 0;
        }
        if (yPos < 0) {
            yPos = 0;
        }
        // X follows the finger on every move, but Y is set only by the first show, because a
        // visible float returns here.
        mFloatView.setTranslationX(xPos);
        if (mFloatView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mSlideLayout.getSlideFloat() == null) {
            return;
        }
        if (upScene) {
            showHigherThanPointer = true;
        }
        mSlideLayout.getSlideFloat().onFloatShow();
        boolean isFull = mSlideLayout.getSlideFloat().isFull(mSlideLayout.getContext());
        mFloatView.updateLaterReadCount(mSlideLayout.getSlideFloat().getFloatCount());
        if (isFull) {
            mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.FULL);
        } else {
            mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.NOT_TOUCH);
        }
        // The show animators are reused across calls: each is cancelled and given new values
        // rather than rebuilt.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(STANDARD_INTERPOLATOR);
        if (mShowAlphaAnimator == null) {
            mShowAlphaAnimator = ObjectAnimator.ofFloat(mFloatView, "alpha", 0f, 1.0F);
        } else {
            mShowAlphaAnimator.cancel();
            mShowAlphaAnimator.setFloatValues(0.0f, 1.0F);
        }
        if (mTransYAnimator == null) {
            // Y animates from the finger's Y to yPos while alpha goes from 0 to 1, over 300 ms.
            mTransYAnimator = ObjectAnimator.ofFloat(mFloatView, "translationY", y, yPos);
        } else {
            mTransYAnimator.cancel();
            mTransYAnimator.setFloatValues(y, yPos);
        }
        mShowing = true;
        final int finalY = yPos;
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mFloatView.setVisibility(View.VISIBLE);
            }

            // Both end and cancel snap to full alpha and the final Y and clear mShowing, so hit
            // testing resumes either way.
            @Override
            public void onAnimationEnd(Animator animation) {
                mFloatView.setAlpha(1f);
                mFloatView.setTranslationY(finalY);
                mShowing = false;
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFloatView.setAlpha(1f);
                mFloatView.setTranslationY(finalY);
                mShowing = false;
                super.onAnimationCancel(animation);
            }
        });
        mAnimatorSet.playTogether(mShowAlphaAnimator, mTransYAnimator);
        mAnimatorSet.setDuration(ANIMATION_TIME_300);
        mAnimatorSet.start();
        // Stops a running fade-out so it does not hide the float that is now appearing.
        if (mHideAlphaAnimator != null) {
            mHideAlphaAnimator.cancel();
        }
    }

    /**
     * Returns the stored retry at most once: the flag and the callback are cleared before
     * returning.
     */
    public static Runnable getFullCallBack() {
        if (!FLAG_FLOAT_FULL_HIT) {
            return null;
        }
        FLAG_FLOAT_FULL_HIT = false;
        Runnable runnable = CB_FLOAT_FULL_HIT;
        CB_FLOAT_FULL_HIT = null;
        return runnable;
    }

    public static int handleReleaseAnimation(FloatViewGroup slideFrameLayout, boolean force, boolean triggerBounds,
                                             OnAnimationFinishCallBack callBack) {
        return handleReleaseAnimation(slideFrameLayout, force, true, triggerBounds, null,
            callBack);
    }

    /**
     * Prepares the sliding page for the flight and starts it through addFloatItem. The full check
     * runs first and diverts to the dialog. Listeners are attached only when triggerBounds is
     * true.
     */
    public static int handleReleaseAnimation(FloatViewGroup slideFrameLayout, boolean force, boolean forceCheckFull, boolean triggerBounds,
                                             int[] location, OnAnimationFinishCallBack callBack) {
        // Clears any retry from a previous release so it cannot run for this one.
        FLAG_FLOAT_FULL_HIT = false;
        CB_FLOAT_FULL_HIT = null;
        if (slideFrameLayout == null
                || slideFrameLayout.getSlideableView() == null || slideFrameLayout.isExit()) {
            return STATE_FLOAT_NORMAL;
        }
        if (forceCheckFull && slideFrameLayout.getSlideFloat() != null &&
                slideFrameLayout.getSlideFloat().isFull(slideFrameLayout.getContext())) {
            FLAG_FLOAT_FULL_HIT = true;
            // The retry does nothing while the float is still full. Otherwise it repeats the
            // release with force on and the full check off. It reports to the given callBack, or
            // else to the slide float's full-remove callback.
            CB_FLOAT_FULL_HIT = new Runnable() {
                @Override
                public void run() {
                    if (slideFrameLayout.getSlideFloat().isFull(slideFrameLayout.getContext())) {
                        return;
                    }
                    handleReleaseAnimation(slideFrameLayout, true, false,
                            true, null,
                            callBack != null ? callBack : slideFrameLayout.getSlideFloat().getFullRemoveCallBack());
                }
            };
            slideFrameLayout.getSlideFloat().showFullBackDialog(slideFrameLayout);
            slideFrameLayout.setSelect(false);
            return STATE_FLOAT_SCROLL_LEFT;
        }
        // From here the release proceeds. force also pushes a panel-slide update and redraws the
        // snapshot before the animation starts.
        slideFrameLayout.setSelect(true);
        if (force) {
            slideFrameLayout.dispatchOnPanelSlide(slideFrameLayout.getSlideableView());
            slideFrameLayout.getPreviousSnapshotView().invalidate();
        }
        // The cast requires the slideable view to carry SlideLayoutParams. The current left and
        // top are saved for drawing while inAnimating is set.
        SlideLayoutParams params = ((SlideLayoutParams) slideFrameLayout.getSlideableView().getLayoutParams());
        params.inAnimating = true;
        slideFrameLayout.invalidate();
        params.animLeft = slideFrameLayout.getSlideableView().getLeft();
        params.animTop = slideFrameLayout.getSlideableView().getTop();
        // The exit flag is set even when the next check returns NORMAL without animating.
        slideFrameLayout.setExitFlag();
        if (location == null && slideFrameLayout.getSlideFloat() == null) {
            return FloatViewHelper.STATE_FLOAT_NORMAL;
        }
        // needPlayAnimation and the listener both follow triggerBounds, so addFloatItem gets a
        // listener exactly when it builds its own set.
        addFloatItem(slideFrameLayout, slideFrameLayout.getPreviousSnapshotView(), slideFrameLayout.getSlideableView(),
                triggerBounds, location,
                triggerBounds ? new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        MAIN_ANIMATOR_RUNNING = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slideFrameLayout.setSlideOffset(1.0F);
                        slideFrameLayout.dispatchOnPanelSlide(slideFrameLayout.getSlideableView());
                        if (callBack != null) {
                            callBack.onFinish();
                        }
                        MAIN_ANIMATOR_RUNNING = false;
                    }
                } : null);
        return FloatViewHelper.STATE_FLOAT_NOTHING;
    }

    /**
     * Fades only if the float exists, is not wanted, and is not already GONE.
     */
    private void hideFloat() {
        if (mFloatView != null && !mShowFloat && (mFloatView.getVisibility() != View.GONE)) {
            doHideFloat();
        }
    }

    /**
     * Uses the coordinates from the last MOVE, not the release point.
     */
    private void hitFloat(boolean isUp) {
        if (!mShowFloat || mFloatView == null) {
            return;
        }
        doHitFloat(mX, mY, isUp);
    }

    /**
     * Unlike dispatchAnimationEnd, this includes CURRENT_ACTIVITY_FINISHING and leaves out the two
     * page-translation flags.
     */
    public static boolean isAnimationRunning() {
        return MAIN_ANIMATOR_RUNNING || FLOAT_BALL_LOTTIE_RUNNING || FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING
                || FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING || FLOAT_BALL_SPRING_X_ANIMATION_RUNNING ||
                FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING || CURRENT_ACTIVITY_FINISHING;
    }

    /**
     * Creates the float view lazily on the first show.
     */
    private void showFloat() {
        if (!mShowFloat) {
            return;
        }
        if (mFloatView == null) {
            initFloatView(mSlideLayout.getContext());
        }
        doShowFloat(mX, mY, mLastY, mSlideLayout.getHeight());
    }

    public int handleFloatViewRelease() {
        // An array, because the Runnable below can only write into an effectively final holder.
        final int[] result = new int[]{STATE_FLOAT_NORMAL};
        if (mFloatView == null) {
            return result[0];
        }
        // While the layout is exiting, a selected release returns NOTHING without starting
        // anything.
        if (mSelect) {
            if (mSlideLayout.isExit()) {
                return STATE_FLOAT_NOTHING;
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    result[0] = doAddFloatItem();
                }
            };
            // Only when the permission check passes does the flight start. Otherwise the float
            // fades and SCROLL_LEFT is returned.
            if (slideFloat.ensureFloatPermission(null, true)) {
                task.run();
            } else {
                if (mShowFloat) {
                    mShowFloat = false;
                    hideFloat();
                }
                mSelect = false;
                result[0] = STATE_FLOAT_SCROLL_LEFT;
            }
        } else {
            // Not selected: the float is set GONE directly, so hideFloat finds nothing to fade and
            // mainly clears mShowFloat.
            SlideLayoutParams layoutParams = (SlideLayoutParams) mSlideLayout.getSlideableView().getLayoutParams();
            layoutParams.inAnimating = false;
            mFloatView.setVisibility(View.GONE);
            if (mShowFloat) {
                mShowFloat = false;
                hideFloat();
            }
            if (slideFloat != null) {
                slideFloat.onViewReleased(mSlideLayout);
            }
        }
        return result[0];
    }

    /**
     * Does nothing until initSlideFloat has supplied slideFloat. The view is added as a 94 dp
     * square marked floatable, and starts GONE.
     */
    public void initFloatView(Context context) {
        if (slideFloat == null) {
            return;
        }
        mFloatView = slideFloat.onInitFloatView(context);
        int size = (int) UIUtils.dip2Px(context, SIZE_FLOAT_VIEW);
        SlideLayoutParams params = new SlideLayoutParams(size, size);
        params.floatable = true;
        mSlideLayout.addView(mFloatView, params);
        mFloatView.setVisibility(View.GONE);
    }

    /**
     * A null argument keeps the previous slideFloat. Whether floats are allowed comes from
     * canAddToFloat.
     */
    public void initSlideFloat(ISlideFloat slideFloat) {
        if (slideFloat == null) {
            return;
        }
        this.slideFloat = slideFloat;
        mCanShowFloat = slideFloat.canAddToFloat();
    }

    /**
     * resetMotionEvent must see ACTION_DOWN first to start the timer. Without it mTouchStartTime
     * stays 0 and the delay always passes.
     */
    public void processTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                long timeLapse = System.currentTimeMillis() - mTouchStartTime;
                mX = (int) event.getX();
                mY = (int) event.getY();
                if (canShowFloat() && mSlideLayout.getSlideOffset() >= SLIDE_FLOAT_OFFSET &&
                        timeLapse >= ANIMATION_TIME_300) {
                    mShowFloat = true;
                    // Overwritten on every qualifying move, but only the value at the first show
                    // positions the float.
                    mLastY = mY;
                    showFloat();
                    hitFloat(false);
                } else {
                    hideFloat();
                    mShowFloat = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                hitFloat(true);
            }
            break;
        }
    }

    /**
     * Runs on ACTION_DOWN to start a new gesture: it stamps the time and clears the shown and
     * selected history.
     */
    public void resetMotionEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchStartTime = System.currentTimeMillis();
            mShowFloat = false;
            mHasSelect = false;
        }
    }

    /**
     * Ignored until a slideFloat is set, so canShowFloat cannot become true without one.
     */
    public void setCanShowFloat(boolean canShowFloat) {
        if (slideFloat == null) {
            return;
        }
        mCanShowFloat = canShowFloat;
    }

    /**
     * Flies the page toward the float. The snapshot slides back to 0 and the offset runs to 1 over
     * 600 ms. Springs move the page's center onto the target's center, and the page scales down.
     * The scale set is played here only when needPlayAnimation is true; otherwise it is left in
     * ANIMATORS.
     */
    public static void addFloatItem(final FloatViewGroup slideLayout, final View previousSnapshotView,
                                    final View slideableView, boolean needPlayAnimation, int[] location,
                                    Animator.AnimatorListener listener) {
        Animator animator1 =
                ObjectAnimator.ofFloat(previousSnapshotView, "translationX", previousSnapshotView.getTranslationX()
                        , 0);
        Animator animator2 =
                ValueAnimator.ofFloat(slideLayout.getSlideOffset(), 1f);
        ((ValueAnimator) animator2).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideLayout.setSlideOffset((Float) animation.getAnimatedValue());
                previousSnapshotView.invalidate();
            }
        });
        AnimatorSet reSet = new AnimatorSet();
        reSet.setInterpolator(STANDARD_INTERPOLATOR);
        reSet.setDuration(ANIMATION_TIME_600);
        reSet.playTogether(animator1, animator2);
        reSet.start();


        // The target is treated as 54 dp square, and its center is its location plus half that
        // size.
        int size = (int) UIUtils.dip2Px(previousSnapshotView.getContext(), 54);
        int senderLocation[] = new int[2];
        slideableView.getLocationOnScreen(senderLocation);
        int senderY = senderLocation[1];
        int senderX = senderLocation[0];
        int centerSenderX = senderX + slideableView.getWidth() / 2;
        int center = senderY + slideableView.getHeight() / 2;
        int xPos = 0, yPos = 0;
        if (location != null) {
            xPos = location[0];
            yPos = location[1];
        } else {
            // senderLocation is reused for the target once the sender's coordinates have been
            // copied out.
            slideLayout.getSlideFloat().getFloatLocation(senderLocation);
            yPos = senderLocation[1];
            xPos = senderLocation[0];
        }
        yPos += size / 2;
        xPos += size / 2;
        // Example at density 3: a 1080×2340 page at 0,0 has center (540, 1170). A target at (900,
        // 200) has center (981, 281), so anchorX = 441 and anchorY = −889.
        int anchorX = xPos - centerSenderX;
        int anchorY = yPos - center;

        final SpringAnimation animX = new SpringAnimation(slideableView, DynamicAnimation.TRANSLATION_X,
                anchorX);
        animX.getSpring().setDampingRatio(1F);
        animX.getSpring().setStiffness(215);
        final SpringAnimation animY = new SpringAnimation(slideableView, DynamicAnimation.TRANSLATION_Y,
                anchorY);
        animY.getSpring().setDampingRatio(1F);
        animY.getSpring().setStiffness(215);
        // The start velocity is always negative, so the vertical motion starts upward. With
        // anchorY = −889 it is −(4445 + 50000) = −54445 px/s.
        animY.setStartVelocity(-(Math.abs(anchorY * 5) + 50000));
        // Each spring clears its own flag before calling dispatchAnimationEnd, so the last one to
        // finish triggers it.
        animX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = false;
                dispatchAnimationEnd(slideLayout);
            }
        });
        animY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = false;
                dispatchAnimationEnd(slideLayout);
            }
        });
        CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = true;
        CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = true;
        animX.start();
        animY.start();


        int w = previousSnapshotView.getContext()
                .getResources().getDisplayMetrics().widthPixels;
        int h = previousSnapshotView.getContext()
                .getResources().getDisplayMetrics().heightPixels;
        // Example at density 3 on a 1080×2340 screen: 162 px gives scaleX 162 / 2160 = 0.075 and
        // scaleY 486 / 9360 ≈ 0.052.
        float finalTargetSize = UIUtils.dip2Px(previousSnapshotView.getContext(), 54);
        Animator scaleAnimator1 =
                ObjectAnimator.ofFloat(slideableView, "scaleX", 1F, finalTargetSize / (2 * w));
        Animator scaleAnimator2 =
                ObjectAnimator.ofFloat(slideableView, "scaleY", 1F, finalTargetSize * 3 / (4 * h));
        CURRENT_ACTIVITY_FINISHING = true;
        // When played here, the slide float's own animation starts alongside, and the listener
        // from handleReleaseAnimation receives the scale set's start and end.
        if (needPlayAnimation) {
            slideLayout.getSlideFloat().playAnimation();
            AnimatorSet reSet2 = new AnimatorSet();
            reSet2.addListener(listener);
            reSet2.setInterpolator(STANDARD_INTERPOLATOR);
            reSet2.setDuration(ANIMATION_TIME_600);
            reSet2.playTogether(scaleAnimator1, scaleAnimator2);
            reSet2.start();
        } else {
            ANIMATORS.add(scaleAnimator1);
            ANIMATORS.add(scaleAnimator2);
        }
    }

    public interface OnAnimationFinishCallBack {
        void onFinish();
    }
}
