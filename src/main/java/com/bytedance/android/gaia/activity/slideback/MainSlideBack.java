/*
 * Wraps an activity's content view in a SlideFrameLayout so that a horizontal swipe drags the page
 * away while a preview of the page underneath is drawn and shifted along with it. The preview
 * comes from a multi-page slider's visible top view, the previous activity's snapshot or content
 * view, or a custom drawable. attach() builds the layout and registers this object as its sliding
 * listener. onPanelSlide() turns each slide offset into a preview offset, and at a full slide it
 * posts either a task that finishes the activity or a task that pops one page and resets. The
 * previous activity is found lazily through ActivityStack and cached; an observer on its lifecycle
 * triggers a fresh lookup when it is destroyed, and sliding is disabled if no other activity is
 * found.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.android.gaia.activity.slideback.mvp.SSMvpSlideBackActivity;
import com.bytedance.android.gaia.slideback.R;
import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 整体侧滑控制器
 */

public class MainSlideBack implements ISlideBack<SlideFrameLayout>, SlidingListener {
    private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION_OPTIMIZE = 1.0f;
    private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION = 0.98f;
    /**
     * When true, attach uses a 30% preview start offset, scale 1 and preview follow; the flag is
     * also passed to the SlideFrameLayout it creates.
     */
    private boolean mDetailPageTransOptimizeSettings = false;
    public AppCompatActivity mActivity;
    private boolean mSlideable = true;
    /**
     * Preview offset in pixels at slide offset 0, always negative; on a 1080 px wide screen it is
     * -360 by default and -324 with the optimized settings.
     */
    private float mBackPreviewViewInitOffset;
    private static final String TAG = "MainSlideBack";
    /**
     * Set to false once a lookup finds no previous activity, so later calls stop asking
     * ActivityStack until something resets it.
     */
    private boolean mNeedFindActivityFlag = true;
    private Activity mPreviousActivity;
    /**
     * Registered on the previous activity when it is looked up, so its destruction triggers a
     * search for the next previous activity.
     */
    private LifecycleObserver mActivityLifecycleCallbacks = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            onPreviousActivityDestroyed();
        }
    };
    /**
     * Set when attach disabled sliding because no previous page existed, so that supplying a
     * custom drawable later can turn sliding back on.
     */
    private boolean mIsPreviousActivityDisableFlag = false;
    private Drawable mCustomPreviousDrawable;
    private MultiPageSlider mMultiPageSlider;
    public boolean mAttachable = true;
    private boolean mBanTaskRootSlide;

    public MainSlideBack(@NonNull AppCompatActivity activity) {
        // For these activities, attach returns the unwrapped view when sliding is off instead of
        // building the slide layout.
        if (activity instanceof SSMvpSlideBackActivity) {
            setNeedCheckPreviousActivity(true);
        }
        mActivity = activity;
    }

    public MainSlideBack(@NonNull AppCompatActivity activity, boolean optimizeSettings) {
        this(activity);
        mDetailPageTransOptimizeSettings = optimizeSettings;
    }

    public static Animation getNormalSlideInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_right_with_bezier);
    }

    /**
     * Returns the cached previous activity, discarding it once it is finishing, and otherwise does
     * a lookup while mNeedFindActivityFlag allows it.
     */
    private Activity getPreviousPreviewActivity() {
        Activity activity = this.mPreviousActivity;
        if (activity != null && activity.isFinishing()) {
            this.mPreviousActivity = null;
            activity = null;
        }
        if (activity == null && this.mNeedFindActivityFlag) {
            activity = ActivityStack.getPreviousActivity(this.mActivity);
            mPreviousActivity = activity;
            if (this.mPreviousActivity == null) {
                mNeedFindActivityFlag = false;
            }
            // The destroy observer is added only on a fresh lookup, so a cached activity is
            // observed once.
            if (mPreviousActivity instanceof LifecycleOwner) {
                ((LifecycleOwner) mPreviousActivity).getLifecycle().addObserver(mActivityLifecycleCallbacks);
            }
        }
        return activity;
    }

    private OnSlideFinishListener mOnSlideFinishListener;

    public SlideFrameLayout mSlideFrameLayout;

    /**
     * Hands listeners queued before the layout existed over to it, along with any custom preview
     * drawable.
     */
    private SlideFrameLayout initSlideLayout() {
        SlideFrameLayout layout = getSlideLayout();
        for (int i = 0; i < this.slidingListeners.size(); i++) {
            layout.addSlidingListener(this.slidingListeners.get(i));
        }
        if (this.mCustomPreviousDrawable != null) {
            layout.setCustomPreviewDrawable(mCustomPreviousDrawable);
        }

        return layout;
    }

    /**
     * Forwards the preview position to the layout: a real previous view with its window
     * background, else the custom drawable, else null view and background.
     */
    private void offsetPreviousSnapshot(Pair<View, Activity> previous, float offset) {
        if (this.mSlideFrameLayout != null) {
            // Without follow mode the preview stays put and only the top page moves.
            if (!mPreviousActivitySlideFollow) {
                offset = 0;
            }
            View preview = null;
            Activity previousActivity = null;
            Drawable background = null;
            if (previous != null) {
                preview = previous.first;
                previousActivity = previous.second;
                // Gives the previous activity a hook to run before its view is drawn as the
                // preview.
                if (preview != null && previousActivity instanceof OnSlideDrawListener) {
                    ((OnSlideDrawListener) previousActivity).onSlideableViewDraw();
                }
                if (previousActivity != null) {
                    background = previousActivity.getWindow().getDecorView().getBackground();
                }
                this.mSlideFrameLayout.offsetPreviousSnapshot(preview, offset, background);
            } else if (this.mCustomPreviousDrawable != null) {
                this.mSlideFrameLayout.offsetPreviousSnapshot(offset, this.mCustomPreviousDrawable);
            } else {
                this.mSlideFrameLayout.offsetPreviousSnapshot(preview, offset, background);
            }
        }
    }

    /**
     * Unregisters from the destroyed activity, then searches for another one; if none is found,
     * sliding is switched off.
     */
    private void onPreviousActivityDestroyed() {
        if (Logger.debug()) {
            Logger.d(TAG, new StringBuilder("onPreviousActivityDestroyed(), previous activity destroy. Current activity = ")
                    .append(this.mActivity.getLocalClassName())
                    .append(" Previous activity = ").append(this.mPreviousActivity != null ? this.mPreviousActivity.getLocalClassName() : "").toString());
        }
        release();
        mPreviousActivity = getPreviousPreviewActivity();
        if (Logger.debug()) {
            Logger.d(TAG, new StringBuilder("try to find previous activity = ").append(mPreviousActivity != null ? this.mPreviousActivity.getLocalClassName() : "null").toString());
        }
        if (this.mPreviousActivity == null) {
            mNeedFindActivityFlag = false;
            setSlideable(false);
        }
    }

    /**
     * Drops the cached previous activity and its destroy observer; also run when the current
     * activity is destroyed.
     */
    private void release() {
        if (this.mPreviousActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mPreviousActivity).getLifecycle().removeObserver(mActivityLifecycleCallbacks);
        }
        mPreviousActivity = null;
    }

    @Override
    public void addProgressListener(SlideProgressListener listener) {
        // Progress listeners are adapted into sliding listeners and follow the same queuing rules.
        addSlidingListener(new SlidingListenerBridge(listener));
    }

    /**
     * Before the layout exists, listeners are kept in a list that initSlideLayout replays.
     */
    public void addSlidingListener(SlidingListener listener) {
        if (this.mSlideFrameLayout == null) {
            this.slidingListeners.add(listener);
        } else {
            this.mSlideFrameLayout.addSlidingListener(listener);
        }
    }

    @Override
    public View attach(View view) {
        if (!mAttachable) {
            return view;
        }
        // Tracks start, stop and destroy of the current activity; mFinishTask reads the stopped
        // state.
        mActivity.getLifecycle().addObserver(mCurrentActivityLifecycleCallbacks);
        // Nothing to show underneath, so sliding starts disabled and the reason is recorded.
        if (mSlideable && (getPreviousActivityInfo() == null)) {
            mSlideable = false;
            mIsPreviousActivityDisableFlag = true;
        }
        // Only activities that need the check skip wrapping; others are still wrapped, with
        // sliding off until re-enabled.
        if (!mSlideable && isNeedCheckPreviousActivity()) {
            return view;
        }
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        mSlideFrameLayout = initSlideLayout();
        mSlideFrameLayout.setSlideable(mSlideable);
        mSlideFrameLayout.addSlidingListener(this);
        // The content view becomes the layout's first child, which onPanelSlide keeps when it
        // strips other children.
        mSlideFrameLayout.addView(view);
        if (mDetailPageTransOptimizeSettings) {
            //ui优化，修改动效起始matix speed=30% scale=1
            mBackPreviewViewInitOffset = -0.3f * dm.widthPixels;
            mSlideFrameLayout.setActivityTransitionScaleProportion(1.0f);
            setPreviousActivitySlideFollow(true);
        } else {
            // On a 1080 px wide screen: -0.33333334 × 1080 = -360.
            mBackPreviewViewInitOffset = -0.33333334f * dm.widthPixels;
            mSlideFrameLayout.setActivityTransitionScaleProportion(0.98f);
        }

        return mSlideFrameLayout;
    }

    @Override
    public void attachable(boolean attachable) {
        mAttachable = attachable;
    }

    @Override
    public boolean attachable() {
        return mAttachable;
    }

    @Override
    public void continueSettling(View child, boolean settling) {
        if (mNeedFinishActivityFlag && !settling) {
            mNeedFinishActivityFlag = false;
            mSlideFrameLayout.removeCallbacks(mFinishTask);
            mSlideFrameLayout.post(mFinishTask);
        }
    }

    public SlideFrameLayout createSlideLayout(Context context) {
        return new SlideFrameLayout(context, mDetailPageTransOptimizeSettings);
    }

    @Override
    public void finish() {
        if (this.mSlideFrameLayout != null) {
            this.mSlideFrameLayout.onFinished();
        }
    }

    /**
     * A visible top page of the multi-page slider takes priority and is paired with the current
     * activity; otherwise the previous activity's snapshot view or its android.R.id.content is
     * used, or null when there is none.
     */
    public Pair<View, Activity> getPreviousActivityInfo() {
        View contentView;
        Activity activity = getPreviousPreviewActivity();
        if (this.mMultiPageSlider != null && (contentView = this.mMultiPageSlider.peek()) != null && contentView.getVisibility() == View.VISIBLE) {
            activity = this.mActivity;

        } else {
            if (activity == null) {
                return null;
            }
            if (activity instanceof CustomSnapshotActivity) {
                contentView = ((CustomSnapshotActivity) activity).getSnapshotView();
            } else {
                contentView = activity.findViewById(android.R.id.content);
            }
        }
        return Pair.create(contentView, activity);
    }

    @Override
    public SlideFrameLayout getSlideLayout() {
        // Created lazily, so attach, initSlideLayout and callers share one instance.
        if (mSlideFrameLayout == null) {
            mSlideFrameLayout = createSlideLayout(mActivity);
        }
        return mSlideFrameLayout;
    }

    public boolean isNeedCheckPreviousActivity() {
        return needCheckPreviousActivity;
    }

    @Override
    public boolean isSlideable() {
        return mSlideable;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Read by continueSettling to decide whether to post the finish task.
        mNeedFinishActivityFlag = slideOffset >= 1.0f;
        Pair<View, Activity> info = getPreviousActivityInfo();
        if (slideOffset <= 0) {
            // At rest with no selection, passing null routes to the custom drawable or the empty
            // branch instead of the real previous view.
            if (!this.mSlideFrameLayout.isSelect()) {
                info = null;
            }
            offsetPreviousSnapshot(info, 0);
        } else if (slideOffset < 1.0f) {
            offsetPreviousSnapshot(info, ((1.0f - slideOffset) * mBackPreviewViewInitOffset));
        } else {
            offsetPreviousSnapshot(info, 0);
            // When the top view belongs to the multi-page slider, a full slide pops that page
            // instead of finishing the activity, so pending finish work is cancelled.
            boolean needRemoveView = mMultiPageSlider != null
                    && info != null
                    && mMultiPageSlider.isMultiPage(info.first);
            if (needRemoveView) {
                mNeedFinishActivityFlag = false;
                this.mSlideFrameLayout.removeCallbacks(mFinishTask);
                this.mSlideFrameLayout.removeCallbacks(mFinishAndReset);
            } else {
                // Strips every child except the first, after letting a container activity act on
                // the layout first.
                final int count = this.mSlideFrameLayout.getChildCount();
                if (count >= 2) {
                    if (this.mActivity instanceof ISlideBackContainer) {
                        ((ISlideBackContainer) this.mActivity).preRemove(this.mSlideFrameLayout);
                    }
                    mSlideFrameLayout.removeViews(1, count - 1);
                }
            }

            // Posted rather than run directly, so the current slide callback completes first.
            mSlideFrameLayout.post(needRemoveView ? mFinishAndReset : mFinishTask);
        }
    }

    @Override
    public void onSlideStateChanged(int state) {
        // Dropping focus when a drag starts; activities of the MVP type keep their focus.
        if (!(this.mActivity instanceof SSMvpSlideBackActivity) && state == ViewDragHelper.STATE_DRAGGING) {
            mSlideFrameLayout.clearFocus();
        }
    }

    public void removeSlidingListener(SlidingListener listener) {
        if (this.mSlideFrameLayout != null) {
            this.mSlideFrameLayout.removeSlidingListener(listener);
        }
    }

    public void resetSlideState() {
        if (this.mSlideFrameLayout != null) {
            this.mSlideFrameLayout.reset();
        }
    }

    @Override
    public void setBanTaskRootSlide(boolean banTaskRootSlide) {
        mBanTaskRootSlide = banTaskRootSlide;
    }

    /**
     * A custom drawable gives the layout something to draw underneath, so sliding disabled for
     * lack of a previous page is re-enabled.
     */
    public void setCustomPreviousDrawable(Drawable drawable) {
        mCustomPreviousDrawable = drawable;
        if (this.mCustomPreviousDrawable != null && this.mIsPreviousActivityDisableFlag) {
            setSlideable(true);
        }
    }

    @Override
    public void setMultiPageSlider(MultiPageSlider slider) {
        mMultiPageSlider = slider;
    }

    private boolean needCheckPreviousActivity;

    public void setNeedCheckPreviousActivity(boolean need) {
        needCheckPreviousActivity = need;
    }

    @Override
    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        mOnSlideFinishListener = listener;
    }

    public void setPreviousActivitySlideFollow(boolean previousActivitySlideFollow) {
        this.mPreviousActivitySlideFollow = previousActivitySlideFollow;
    }

    @Override
    public void setSlideable(boolean slideable) {
        // With the ban on, a request to enable sliding on the task's root activity is turned into
        // a disable.
        if (slideable && mBanTaskRootSlide && mActivity != null && mActivity.isTaskRoot()) {
            slideable = false;
        }
        mSlideable = slideable;
        if (mSlideFrameLayout != null) {
            this.mSlideFrameLayout.setSlideable(slideable);
        }
    }

    /**
     * Replaces the window transition with R.anim.none and runs the slide-in inside the layout,
     * using the duration and interpolator from the slide-in animation resource, or
     * accelerate-decelerate if it has none.
     */
    public void slideInFromRightBySlideFrameLayout(SlideFrameLayout.SlideInFinishCallback slideInFinishCallback) {
        this.mActivity.overridePendingTransition(R.anim.none, R.anim.none);
        if (mSlideFrameLayout != null) {
            Animation slideInAnimation = getNormalSlideInAnimation(this.mActivity);
            Interpolator interpolator = slideInAnimation.getInterpolator();
            if (interpolator == null) {
                interpolator = new AccelerateDecelerateInterpolator();
            }
            mSlideFrameLayout.moveToRightAndSlideIn(slideInFinishCallback, (int) slideInAnimation.getDuration(), interpolator);
        }
    }

    private boolean mPreviousActivitySlideFollow = false;
    /**
     * 侧滑布局创建前暂存、创建时添加到布局的侧滑监听列表
     */
    private List<SlidingListener> slidingListeners = new ArrayList<>();
    private boolean mNeedFinishActivityFlag = false;

    /**
     * Observes the current activity; registered in attach.
     */
    private LifecycleObserver mCurrentActivityLifecycleCallbacks = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            MainSlideBack.this.release();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            mStatusStopped = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            mStatusStopped = true;
        }
    };

    /**
     * True between ON_STOP and ON_START; while set, mFinishTask does not call onBackPressed.
     */
    public boolean mStatusStopped = false;
    /**
     * Finishes through onBackPressed unless the finish listener returns true or the activity is
     * stopped, and sets the exit transition to R.anim.none.
     */
    private Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            if (Logger.debug()) {
                Logger.d(TAG, "SlideActivity mFinishTask.run() " + "  finish activity.");
            }
            mNeedFinishActivityFlag = false;
            if (MainSlideBack.this.mOnSlideFinishListener != null && MainSlideBack.this.mOnSlideFinishListener.onFinish()) {
                return;
            }
            if (mStatusStopped) {
                return;
            }
            MainSlideBack.this.mActivity.onBackPressed();
            MainSlideBack.this.mActivity.overridePendingTransition(R.anim.none, R.anim.none);
        }
    };

    /**
     * Posted only when the multi-page slider matched the top view, so mMultiPageSlider is set when
     * this runs; it pops one page and resets the layout.
     */
    private Runnable mFinishAndReset = new Runnable() {
        @Override
        public void run() {
            mMultiPageSlider.pop();
            resetSlideState();
        }
    };
}
