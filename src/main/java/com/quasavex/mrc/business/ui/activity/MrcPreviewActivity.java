/*
 * Screen that plays back a recorded video and reports how the user interacted with it. initData
 * wires the toolbar clicks and reads the "video_path" extra to start the player. It also reads the
 * recording flags from the "video_settings" bundle and starts a stay timer. A right-edge drawer
 * holding a CautionFragment opens and closes only through the drawerOpenState LiveData, and
 * InstructionDrawerListener reports drawer events. release posts the summary event, using that
 * timer and the player's progress, and clears cached recordings. Leaving without saving first
 * shows a confirmation dialog.
 */
package com.quasavex.mrc.business.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.mrc.core.feature.ui.preview.PreviewCautionCallback;
import app.mrc.core.feature.ui.preview.PreviewQuitTip;
import app.mrc.core.feature.ui.preview.PreviewSaveVideoClick;
import app.mrc.core.feature.ui.preview.PreviewTopLeftClick;
import app.mrc.core.feature.ui.preview.PreviewTopRightClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.activity.BaseDbActivity;
import com.quasavex.mrc.business.ui.dialog.TipConfirmDialog;
import com.quasavex.mrc.business.ui.fragment.CautionFragment;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.utils.PathGenerator;
import com.quasavex.mrc.databinding.ActivityMrcPreviewBinding;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.mrc.core.ViewUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MrcPreviewActivity extends BaseDbActivity<ActivityMrcPreviewBinding> {
    /**
     * Starts false; its observer in initData drives openDrawer/closeDrawer, so callers change this
     * value instead of touching the drawer directly.
     */
    public final MutableLiveData<Boolean> drawerOpenState = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Assigned in initData. Until then the observer and the drawer listener throw an
     * uninitialized-property exception when they read it.
     */
    public DrawerLayout drawerLayout;
    /**
     * Integer flags read from the settings bundle, 0 when absent. They are reported unchanged in
     * the enter and stay events.
     */
    public int isGreenScreenOn;
    /**
     * When true, back press finishes with RESULT_OK and skips the confirmation. release resets it
     * to false.
     */
    public boolean isSaved;
    public int isMicroOn;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Created on first getValue in initData, and the same instance is reused afterwards.
     */
    public final Lazy simpleDrawerListenerLazy = kotlin.LazyKt.lazy(new Function0<InstructionDrawerListener>() {
        @Override
        public InstructionDrawerListener invoke() {
            return new InstructionDrawerListener(MrcPreviewActivity.this);
        }
    });
    public int lagAdjust;
    /**
     * Holds the last confirmation dialog shown by onBackPressed.
     */
    public TipConfirmDialog tipDialog;
    public String videoPath;
    /**
     * Default used when the settings bundle is absent or holds no start_type.
     */
    public String startType = "vr_auto";

    @Override
    public int layoutId() {
        return R.layout.activity_mrc_preview;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Trace markers wrap the super call to record when it starts and when it ends.
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcPreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void release() {
        super.release();
        // Must be read before detachLifecycleOwner below, while the player still holds its state.
        float progress = getBinding().videoPlayer.getProgress();
        int duration = getBinding().videoPlayer.getDuration();
        // progress is a percentage, so play_time is that share of the duration in ms.
        int playTime = (int) (duration * progress / 100);
        EventPoster eventPoster = EventPoster.INSTANCE;
        // stay_time pops the timer pushed in initData, so the event measures the time from entry
        // to release.
        eventPoster.postEvent("stay_mrc_video_review", MapsKt.mapOf(new Pair("is_green_screen_on", Integer.valueOf(this.isGreenScreenOn)), new Pair("is_micro_on", Integer.valueOf(this.isMicroOn)), new Pair("lag_adjust", Integer.valueOf(this.lagAdjust)), new Pair("start_type", this.startType), new Pair("is_saved", Integer.valueOf(this.isSaved ? 1 : 0)), new Pair("stay_time", eventPoster.popEventTime("stay_mrc_video_review")), new Pair("play_time", Integer.valueOf(playTime)), new Pair("video_time", Integer.valueOf(duration)), new Pair("play_progress", Integer.valueOf((int) progress))));
        // Undoes attachLifecycleOwner from initData.
        getBinding().videoPlayer.detachLifecycleOwner(this);
        this.isSaved = false;
        PathGenerator.INSTANCE.clearRecordVideoCaches();
    }

    @Override
    public void onBackPressed() {
        // Once saved, going back reports RESULT_OK and closes normally. Otherwise the activity
        // stays open, and the dialog built from PreviewQuitTip handles the choice.
        if (this.isSaved) {
            setResult(RESULT_OK);
            super.onBackPressed();
            return;
        }
        CommonUtils commonUtils = CommonUtils.INSTANCE;
        String title = commonUtils.getResString(R.string.preview_quite_affirm_tittle);
        String subTitle = commonUtils.getResString(R.string.preview_quite_affirm_detail);
        String leftBtn = commonUtils.getResString(R.string.alert_cancel);
        String rightBtn = commonUtils.getResString(R.string.alert_quite);
        PreviewQuitTip tc = new PreviewQuitTip(this, title, subTitle, leftBtn, rightBtn);
        Intrinsics.checkNotNullParameter(tc, "tc");
        TipConfirmDialog tipConfirmDialog = new TipConfirmDialog(tc, null);
        tipConfirmDialog.show(this);
        // Kept in a field so the dialog can be reached after it is shown.
        this.tipDialog = tipConfirmDialog;
    }

    @Override
    public void initData(Bundle bundle) {
        // Each click handler gets the activity so it can act on this screen.
        AppCompatImageView topLeftView = getBinding().ivTopLeft;
        Intrinsics.checkNotNullExpressionValue(topLeftView, "mBinding.ivTopLeft");
        ViewUtils.setOnClick(topLeftView, new PreviewTopLeftClick(this));
        AppCompatImageView topRightView = getBinding().ivTopRight;
        Intrinsics.checkNotNullExpressionValue(topRightView, "mBinding.ivTopRight");
        ViewUtils.setOnClick(topRightView, new PreviewTopRightClick(this));
        AppCompatTextView saveVideoView = getBinding().tvSaveVideo;
        Intrinsics.checkNotNullExpressionValue(saveVideoView, "mBinding.tvSaveVideo");
        ViewUtils.setOnClick(saveVideoView, new PreviewSaveVideoClick(this));
        DrawerLayout drawerLayout = getBinding().drawerLayout;
        Intrinsics.checkNotNullExpressionValue(drawerLayout, "mBinding.drawerLayout");
        drawerLayout.addDrawerListener((DrawerLayout.SimpleDrawerListener) this.simpleDrawerListenerLazy.getValue());
        // Locked closed so the user cannot swipe it open. Programmatic openDrawer still works, so
        // the LiveData observer below stays the only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A transparent scrim leaves the video visible, not dimmed, while the drawer is open.
        drawerLayout.setScrimColor(0);
        this.drawerLayout = drawerLayout;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = R.id.drawer_container;
        CautionFragment.Companion companion = CautionFragment.Companion;
        PreviewCautionCallback data = new PreviewCautionCallback(this);
        // The caution content goes into the drawer's container. The callback gives the fragment a
        // way back to this activity.
        transaction.replace(containerId, new CautionFragment(data, 1, null)).commit();
        // The observer is bound to this lifecycle. It first fires with the initial false, which
        // closes the already closed drawer. Unboxing would fail if null were ever posted.
        this.drawerOpenState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpen) {
                boolean open = isOpen.booleanValue();
                DrawerLayout layout = MrcPreviewActivity.this.drawerLayout;
                if (open) {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                        throw null;
                    }
                    // Gravity.END, so the drawer slides in from the end edge.
                    layout.openDrawer(Gravity.END);
                    return;
                }
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                    throw null;
                }
                layout.closeDrawer(Gravity.END, true);
            }
        });
        // The player starts only when a path was passed. The path is also kept in videoPath.
        String stringExtra = getIntent().getStringExtra("video_path");
        this.videoPath = stringExtra;
        if (stringExtra != null) {
            getBinding().videoPlayer.play(stringExtra);
        }
        getBinding().videoPlayer.attachLifecycleOwner(this);
        // Without this bundle, every flag stays 0 and startType stays "vr_auto".
        Bundle bundleExtra = getIntent().getBundleExtra("video_settings");
        if (bundleExtra != null) {
            this.isGreenScreenOn = bundleExtra.getInt("is_green_screen_on", DEFAULT_FLAG);
            this.isMicroOn = bundleExtra.getInt("is_micro_on", DEFAULT_FLAG);
            this.lagAdjust = bundleExtra.getInt("lag_adjust", DEFAULT_FLAG);
            String string = bundleExtra.getString("start_type", "vr_auto");
            // getString with a default returns that default both for a missing key and for a null
            // value, so the check passes.
            Intrinsics.checkNotNullExpressionValue(string, "it.getString(\"start_type\", \"vr_auto\")");
            this.startType = string;
        }
        EventPoster eventPoster = EventPoster.INSTANCE;
        eventPoster.postEvent("show_mrc_instruction", MapsKt.mapOf(new Pair("from_stage", "record_review")));
        // Paired with popEventTime in release, which reports the elapsed stay_time.
        eventPoster.pushEventTime("stay_mrc_video_review");
        eventPoster.postEvent("enter_mrc_video_review", MapsKt.mapOf(new Pair("is_green_screen_on", Integer.valueOf(this.isGreenScreenOn)), new Pair("is_micro_on", Integer.valueOf(this.isMicroOn)), new Pair("lag_adjust", Integer.valueOf(this.lagAdjust)), new Pair("start_type", this.startType)));
    }

    /**
     * Turns drawer open and close into analytics events. onDrawerOpened pushes the
     * "leave_mrc_instruction" and "stay_mrc_instruction_tab" timers, and onDrawerClosed pops both
     * as stay_time values.
     */
    public static final class InstructionDrawerListener extends DrawerLayout.SimpleDrawerListener {
        public final MrcPreviewActivity activity;

        @Override
        public void onDrawerClosed(View view) {
            Intrinsics.checkNotNullParameter(view, "drawerView");
            EventPoster eventPoster = EventPoster.INSTANCE;
            // Closing reports first how long the tab stayed shown, then the leave event with its
            // own timer.
            eventPoster.postEvent("stay_mrc_instruction_tab", MapsKt.mapOf(new Pair("from_stage", "record_review"), new Pair("tab_name", "maneuver"), new Pair("enter_type", "auto"), new Pair("stay_time", eventPoster.popEventTime("stay_mrc_instruction_tab"))));
            eventPoster.postEvent("leave_mrc_instruction", MapsKt.mapOf(new Pair("is_pop_remind", 0), new Pair("from_stage", "record_review"), new Pair("stay_time", eventPoster.popEventTime("leave_mrc_instruction"))));
        }

        @Override
        public void onDrawerOpened(View view) {
            Intrinsics.checkNotNullParameter(view, "drawerView");
            // A clickable drawer consumes touches, so taps on it do not fall through to the
            // controls underneath.
            view.setClickable(true);
            EventPoster eventPoster = EventPoster.INSTANCE;
            eventPoster.pushEventTime("leave_mrc_instruction");
            eventPoster.postEvent("click_mrc_instruction", MapsKt.mapOf(new Pair("from_stage", "record_review"), new Pair("is_pop_remind", 0)));
            eventPoster.pushEventTime("stay_mrc_instruction_tab");
            eventPoster.postEvent("enter_mrc_instruction_tab", MapsKt.mapOf(new Pair("from_stage", "record_review"), new Pair("tab_name", "maneuver"), new Pair("enter_type", "auto")));
        }

        @Override
        public void onDrawerSlide(View view, float slideOffset) {
            Intrinsics.checkNotNullParameter(view, "drawerView");
            DrawerLayout drawerLayout = this.activity.drawerLayout;
            if (drawerLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                throw null;
            }
            // Moving the sliding drawer to the front keeps it drawn above its siblings during the
            // slide. requestLayout then makes the new child order take effect.
            drawerLayout.bringChildToFront(view);
            DrawerLayout drawerLayout2 = this.activity.drawerLayout;
            if (drawerLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                throw null;
            }
            drawerLayout2.requestLayout();
        }

        public InstructionDrawerListener(MrcPreviewActivity mrcPreviewActivity) {
            this.activity = mrcPreviewActivity;
        }
    }
}
