package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

/**
 * View references for the room screen. It keeps the four edge gradients and the three control texts.
 */
public final class ConnectActivityRoomBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView castAspectRatio;

    @NonNull
    public final MicCommonActionbar commonActionbar;

    @NonNull
    public final View gradientBottom;

    @NonNull
    public final View gradientLeft;

    @NonNull
    public final View gradientRight;

    @NonNull
    public final View gradientTop;

    @NonNull
    public final FrameLayout remoteVideoContainer;

    @NonNull
    public final AppCompatTextView switchLocalAudio;

    @NonNull
    public final AppCompatTextView switchLocalMic;

    @NonNull
    public final AppCompatTextView tvRemoteGuide;

    /**
     * rightBar is accepted but not stored. All the other arguments map one to one onto fields
     * of the same name, so the argument order matters when you add views.
     */
    public ConnectActivityRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView castAspectRatio,
            @NonNull MicCommonActionbar commonActionbar,
            @NonNull View gradientBottom,
            @NonNull View gradientLeft,
            @NonNull View gradientRight,
            @NonNull View gradientTop,
            @NonNull FrameLayout remoteVideoContainer,
            @NonNull LinearLayoutCompat rightBar,
            @NonNull AppCompatTextView switchLocalAudio,
            @NonNull AppCompatTextView switchLocalMic,
            @NonNull AppCompatTextView tvRemoteGuide) {
        this.rootView = rootView;
        this.castAspectRatio = castAspectRatio;
        this.commonActionbar = commonActionbar;
        this.gradientBottom = gradientBottom;
        this.gradientLeft = gradientLeft;
        this.gradientRight = gradientRight;
        this.gradientTop = gradientTop;
        this.remoteVideoContainer = remoteVideoContainer;
        this.switchLocalAudio = switchLocalAudio;
        this.switchLocalMic = switchLocalMic;
        this.tvRemoteGuide = tvRemoteGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The ConstraintLayout is the root. remoteVideoContainer is a child of it, not the root.
        return rootView;
    }
}
