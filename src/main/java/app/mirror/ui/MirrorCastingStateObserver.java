/*
 * Drives the mirror-casting screen from the observed CastStage. Each update restyles the action
 * button and layouts, sends analytics with the notification and accessibility states, and updates
 * MirrorCastingHelper's shared timers and timestamps. The fragment's castState keeps the previous
 * update's stage until the very end, which lets the waiting stage tell a fresh entry from a
 * repeat. A null stage is logged and still stored.
 */
package app.mirror.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.Observer;

import app.mirror.casting.CastStage;
import app.mirror.casting.MirrorCastingHelper;
import app.mirror.permission.model.PermissionType2;
import app.mirror.tracking.AncillaryServiceTracker;
import app.common.notify.NotifyUtil;
import app.permission.PermissionHelper;
import app.tracking.AnalyticsTracker;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentMirrorcastingBinding;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MirrorCastingStateObserver implements Observer {
    public final MirrorCastingFragment fragment;

    public MirrorCastingStateObserver(MirrorCastingFragment mirrorCastingFragment) {
        this.fragment = mirrorCastingFragment;
    }

    @Override
    public final void onChanged(Object value) {
        String notificationState;
        MirrorCastingFragment mirrorCastingFragment = this.fragment;
        // The observed value must be a CastStage; any other type fails this cast.
        CastStage castStage = (CastStage) value;
        PermissionType2 permissionType = PermissionType2.NOTIFICATION;
        Intrinsics.checkNotNullParameter(mirrorCastingFragment, "this$0");
        Logger.i("MirrorCastingFragment", Intrinsics.stringPlus("viewmodel.sharedData.observe: ", castStage));
        if (castStage == null) {
            // Nothing on screen changes for null, but the value still reaches setCastState below.
            Logger.e("MirrorCastingFragment", "sharedData is null");
        } else {
            // The accessibility state defaults to "off" and becomes "on" only when the service is
            // enabled.
            String accessibilityState = "off";
            switch (castStage) {
                // READY_TO_CAST shows the pre-connect layout with a start button, and it is the
                // only stage that stops the helper's tickers.
                case READY_TO_CAST:
                    ConnectFragmentMirrorcastingBinding readyBinding = mirrorCastingFragment.mBinding;
                    if (readyBinding != null) {
                        // Exactly one of the three layouts is shown per stage.
                        readyBinding.preConnectLayout.setVisibility(View.VISIBLE);
                        readyBinding.waitingLayout.setVisibility(View.GONE);
                        readyBinding.castingLayout.setVisibility(View.GONE);
                        readyBinding.actionButton.setBackgroundResource(R.drawable.btn_bg_yes_selector_radius_8dp);
                        readyBinding.actionButton.setText(mirrorCastingFragment.getString(com.bytedance.picovr.toplayer.R.string.paio_mirror_cast_preconnect_btn_start));
                        readyBinding.actionButton.setTextColor(-1);
                        MirrorCastingHelper mirrorCastingHelper = MirrorCastingHelper.INSTANCE;
                        // Returning to the ready stage ends the session: setup is marked as
                        // stopped, both tickers are removed from the main handler, the duration is
                        // reset to 0 and the virtual manager is released, so no tick or heartbeat
                        // stays queued.
                        mirrorCastingHelper.setSetupRunning(false);
                        MirrorCastingHelper.mainHandler.removeCallbacks(MirrorCastingHelper.durationTicker);
                        MirrorCastingHelper.mutableDuration.setValue(0);
                        MirrorCastingHelper.mainHandler.removeCallbacks(MirrorCastingHelper.heartbeatTicker);
                        mirrorCastingHelper.releaseVirtualManager();
                        break;
                    } else {
                        // A null mBinding throws as an uninitialized property, and every stage
                        // branch does the same.
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                case WAIT_FOR_CAST:
                    // Only track when entering the waiting state, not on repeated updates
                    if (mirrorCastingFragment.getCastState() != CastStage.WAIT_FOR_CAST) {
                        Objects.requireNonNull(AncillaryServiceTracker.INSTANCE);
                        // The wait start is stored as uptimeMillis, which pauses during deep
                        // sleep, so it can only be compared with other uptimeMillis readings.
                        AncillaryServiceTracker.waitConnectTime = SystemClock.uptimeMillis();
                        if (PermissionHelper.Companion.hasPermissionsIgnoringNotifications(permissionType.getRawPermission())) {
                            notificationState = "on";
                        } else {
                            notificationState = "off";
                        }
                        // Accessibility is read at the moment of entry, so the event records the
                        // state at that time.
                        if (MirrorCastingHelper.INSTANCE.isAccessibilityEnabled()) {
                            accessibilityState = "on";
                        }
                        AnalyticsTracker.INSTANCE.track("phone_wait_connect", kotlin.collections.MapsKt.mapOf(new Pair<>("system_notification_permission", notificationState), new Pair<>("ancillary_service_permission", accessibilityState)));
                    }
                    ConnectFragmentMirrorcastingBinding waitingBinding = mirrorCastingFragment.mBinding;
                    if (waitingBinding != null) {
                        waitingBinding.preConnectLayout.setVisibility(View.GONE);
                        waitingBinding.waitingLayout.setVisibility(View.VISIBLE);
                        waitingBinding.castingLayout.setVisibility(View.GONE);
                        // The button becomes a cancel action; unlike READY_TO_CAST, this stage
                        // leaves the setup state and tickers untouched.
                        waitingBinding.actionButton.setBackgroundResource(R.drawable.btn_bg_cancel_selector_radius_8dp);
                        waitingBinding.actionButton.setText(mirrorCastingFragment.getString(com.bytedance.picovr.toplayer.R.string.paio_mirror_cast_connecting_btn_cancel));
                        waitingBinding.actionButton.setTextColor(mirrorCastingFragment.getResources().getColor(R.color.color_pico_text_2));
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                case CASTING:
                    // Unlike the waiting stage, casting is tracked and castStartTime is reset on
                    // every CASTING update, repeats included.
                    Objects.requireNonNull(AncillaryServiceTracker.INSTANCE);
                    AncillaryServiceTracker.castStartTime = SystemClock.uptimeMillis();
                    if (PermissionHelper.Companion.hasPermissionsIgnoringNotifications(permissionType.getRawPermission())) {
                        notificationState = "on";
                    } else {
                        notificationState = "off";
                    }
                    MirrorCastingHelper helper = MirrorCastingHelper.INSTANCE;
                    if (helper.isAccessibilityEnabled()) {
                        accessibilityState = "on";
                    }
                    // The start event also carries the target device's serial and model and the
                    // current taskId from MirrorCastingHelper.
                    AnalyticsTracker.INSTANCE.track("start_mirror_screen", kotlin.collections.MapsKt.mapOf(new Pair<>("system_notification_permission", notificationState), new Pair<>("ancillary_service_permission", accessibilityState), new Pair<>("device_sn", helper.getTargetSn()), new Pair<>("device_model", helper.getTargetProductName()), new Pair<>("task_id", MirrorCastingHelper.taskId)));
                    ConnectFragmentMirrorcastingBinding castingBinding = mirrorCastingFragment.mBinding;
                    if (castingBinding != null) {
                        castingBinding.preConnectLayout.setVisibility(View.GONE);
                        castingBinding.waitingLayout.setVisibility(View.GONE);
                        castingBinding.castingLayout.setVisibility(View.VISIBLE);
                        castingBinding.actionButton.setBackgroundResource(R.drawable.btn_bg_stop_selector_radius_8dp);
                        castingBinding.actionButton.setText(mirrorCastingFragment.getString(com.bytedance.picovr.toplayer.R.string.paio_mirror_cast_connected_btn_stop));
                        castingBinding.actionButton.setTextColor(mirrorCastingFragment.getResources().getColor(R.color.color_pico_red_6));
                        // The notification is cancelled and a remote view pushed only when setup
                        // is running and a notification id exists; otherwise the branch ends at
                        // the outer break.
                        if (MirrorCastingHelper.setupRunning) {
                            Number number = MirrorCastingHelper.notificationId;
                            if (number != null) {
                                int intValue = number.intValue();
                                NotifyUtil.INSTANCE.cancel(intValue);
                                helper.pushRemoteView();
                                break;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    break;
            }
        }
        // Stored last, including null, so the next update compares against this stage.
        mirrorCastingFragment.setCastState(castStage);
    }
}
