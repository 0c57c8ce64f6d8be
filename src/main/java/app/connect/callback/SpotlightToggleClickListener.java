/*
 * Toggles direction-guide (spotlight) mode on the room screen, and every click first calls
 * showControlsTemporarily(true). Turning the mode on shows a guidance dialog while the first-use
 * flag in casting_page_sp is still true; otherwise it calls enterSpotlight directly. Turning it
 * off clears the guide selection, brings back the audio, microphone and aspect-ratio controls,
 * shows a snackbar and reports the switch as off.
 */
package app.connect.callback;

import android.view.View;

import app.analytics.EventTracker;
import app.report.ScreencastStatTracker;
import app.storage.SpCacheStore;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding;
import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SpotlightToggleClickListener implements View.OnClickListener {
    public final RTCRoomActivity activity;
    public final ConnectActivityRoomBinding viewBinding;
    
    public SpotlightToggleClickListener(RTCRoomActivity activity, ConnectActivityRoomBinding viewBinding) {
        this.activity = activity;
        this.viewBinding = viewBinding;
    }
    
    @Override
    public final void onClick(View view) {
        RTCRoomActivity activity = this.activity;
        ConnectActivityRoomBinding binding = this.viewBinding;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$viewBinding");
        activity.showControlsTemporarily(true);
        
        // The selected state of tvRemoteGuide is the current mode, so unselected means this click
        // turns guide mode on.
        if (!binding.tvRemoteGuide.isSelected()) {
            // 方向引导按钮 - 检查是否首次使用
            boolean isFirstUse = SpCacheStore.getPrefs("casting_page_sp").getBoolean("is_first_use_direction_guide", true);
            
            if (isFirstUse) {
                // 首次使用：显示弹窗提示
                CastGuideDirectionDialog dialog = new CastGuideDirectionDialog();
                // Two separate hooks are set, one through setOnDismiss and one through the
                // onDismissCallback field, each bound to this activity.
                dialog.setOnDismiss(new DirectionGuideDismissAction(activity));
                dialog.onDismissCallback = new DirectionGuidePromptAction(activity);
                dialog.show(activity.getSupportFragmentManager(), "CastGuideDirectionDialog");
                
                // 记录弹窗显示事件
                ScreencastStatTracker reporter = activity.screencastReporter;
                // The prompt event is tracked only when a stat tracker exists.
                if (reporter != null) {
                    Pair[] pairs = new Pair[]{new Pair<>("room_id", reporter.roomId), new Pair<>("send_type", reporter.sendType)};
                    EventTracker eventTracker = EventTracker.INSTANCE;
                    eventTracker.track("show_direction_guidance_prompt", MapsKt.mapOf(pairs));
                }
            } else {
                // 非首次使用：直接进入指引模式
                activity.enterSpotlight();
            }
        } else {
            // The exit path uses the activity's own binding, not the one given to this listener.
            // If that binding is null, the click stops after showing the controls.
            ConnectActivityRoomBinding roomBinding = activity.viewBinding;
            if (roomBinding == null) {
                return;
            }
            activity.setPointerGuideSelected(false);
            View switchLocalAudio = roomBinding.switchLocalAudio;
            Intrinsics.checkNotNullExpressionValue(switchLocalAudio, "switchLocalAudio");
            switchLocalAudio.setVisibility(View.VISIBLE);
            View switchLocalMic = roomBinding.switchLocalMic;
            Intrinsics.checkNotNullExpressionValue(switchLocalMic, "switchLocalMic");
            switchLocalMic.setVisibility(View.VISIBLE);
            View castAspectRatio = roomBinding.castAspectRatio;
            Intrinsics.checkNotNullExpressionValue(castAspectRatio, "castAspectRatio");
            castAspectRatio.setVisibility(View.VISIBLE);
            String string = activity.getString(R.string.aio_remote_casting_spotlight_off);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.aio_r\u2026te_casting_spotlight_off)");
            activity.showSnackbar(string);
            ScreencastStatTracker reporter = activity.screencastReporter;
            if (reporter != null) {
                reporter.reportSwitchStatus(false);
            }
        }
    }
}
