/*
 * Plays one looping instruction video named in the intent and reports analytics around it.
 * initData wires the back and voice buttons, derives a tracked name and tab from the video path
 * and starts the video muted. It then binds the player to the activity lifecycle and starts a stay
 * timer. release reads the final progress, unbinds the player and posts an exit event that pops
 * that timer. The tracking fields filled in initData are the values release reports.
 */
package com.quasavex.mrc.business.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.activity.BaseDbActivity;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.databinding.ActivityTeachingBinding;

import app.mrc.core.ViewUtils;
import app.mrc.core.business.ui.listener.BackClickListener;
import app.mrc.core.business.ui.listener.VoiceToggleListener;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TeachingActivity extends BaseDbActivity<ActivityTeachingBinding> {
    public static final int INITIAL_STATE;
    /**
     * Reported as is_unmute on exit; this class never changes it, but the activity is handed to
     * VoiceToggleListener.
     */
    public int isUnmute;
    /**
     * These stay empty when the intent has no from_stage or the path matches no known video.
     */
    public String fromStage = "";
    public String videoName = "";
    public String fromTab = "";

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public void release() {
        super.release();
        // Progress and duration are read before the player is detached. progress is a percentage,
        // so play_time is that share of the duration, e.g. duration 20000 at progress 50 gives
        // 10000.
        float progress = getBinding().videoPlayer.getProgress();
        int duration = getBinding().videoPlayer.getDuration();
        int playTime = (int) (duration * progress / 100);
        // Detaching comes after progress and duration are read, so the exit event still gets the
        // player's final values.
        getBinding().videoPlayer.detachLifecycleOwner(this);
        EventPoster eventPoster = EventPoster.INSTANCE;
        // stay_time pops the timer pushed in initData, so it spans the whole visit.
        eventPoster.postEvent("mrc_instruction_video_exit", MapsKt.mapOf(new Pair[]{new Pair<>("from_stage", this.fromStage), new Pair<>("from_tab", this.fromTab), new Pair<>("video_name", this.videoName), new Pair<>("stay_time", Long.valueOf(eventPoster.popEventTime("mrc_instruction_video_exit"))), new Pair<>("is_unmute", Integer.valueOf(this.isUnmute)), new Pair<>("play_progress", Integer.valueOf((int) progress)), new Pair<>("video_time", Integer.valueOf(duration)), new Pair<>("play_time", Integer.valueOf(playTime))}));
    }

    @Override
    public void initData(Bundle bundle) {
        AppCompatImageView appCompatImageView = getBinding().ivTopLeft;
        ViewUtils.setOnClick(appCompatImageView, new BackClickListener(this));
        AppCompatImageView appCompatImageView2 = getBinding().ivVoice;
        // The icon starts as voice-on and switches to voice-off only when a video actually starts
        // muted below.
        appCompatImageView2.setImageResource(R.drawable.vector_ic_voice_on);
        ViewUtils.setOnClick(appCompatImageView2, new VoiceToggleListener(this, appCompatImageView2));
        String videoPath = getIntent().getStringExtra("video_path");
        // With no video_path nothing plays, the tracking fields stay empty, and the player is
        // still attached and both events still posted.
        if (videoPath != null) {
            // Derive the tracked video name and tab from the file path
            String name = null;
            String tab = "maneuver";
            // Checks run in order and the first match wins. For example, a path containing both
            // "connect" and "record" is tracked under the connect name with tab "lecture".
            if (videoPath.contains("adjust")) {
                name = "延迟调节";
            } else if (videoPath.contains("angle")) {
                name = "拍摄视角";
            } else if (videoPath.contains("green")) {
                name = "绿幕模式";
            } else if (videoPath.contains("position")) {
                name = "拍摄距离";
            } else if (videoPath.contains("connect")) {
                name = "连接设备";
                tab = "lecture";
            } else if (videoPath.contains("calibrate")) {
                name = "校准设备";
                tab = "lecture";
            } else if (videoPath.contains("record")) {
                name = "录制视频";
                tab = "lecture";
            }
            // The tab is stored only together with a name, so an unmatched path leaves both empty
            // rather than setting "maneuver".
            if (name != null) {
                this.videoName = name;
                this.fromTab = tab;
            }
            getBinding().videoPlayer.play(videoPath);
            // Playback starts and is then muted, and the icon is set to voice-off to match.
            getBinding().videoPlayer.setVolume(0.0f);
            getBinding().ivVoice.setImageResource(R.drawable.vector_ic_voice_off);
            getBinding().videoPlayer.setLoopPlay();
        }
        getBinding().videoPlayer.attachLifecycleOwner(this);
        String stringExtra = getIntent().getStringExtra("from_stage");
        if (stringExtra != null) {
            this.fromStage = stringExtra;
        }
        EventPoster eventPoster = EventPoster.INSTANCE;
        // The timer is pushed before the play event so that the stay_time reported in release
        // covers the whole visit.
        eventPoster.pushEventTime("mrc_instruction_video_exit");
        eventPoster.postEvent("mrc_instruction_video_play", MapsKt.mapOf(new Pair[]{new Pair<>("from_stage", this.fromStage), new Pair<>("from_tab", this.fromTab), new Pair<>("video_name", this.videoName)}));
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onCreate", false);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_teaching;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.TeachingActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
