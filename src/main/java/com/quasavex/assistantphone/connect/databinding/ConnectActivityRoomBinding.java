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
 * View references for the room screen. It keeps four separate dividers and three info texts.
 */
public final class ConnectActivityRoomBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final MicCommonActionbar micActionbar;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * infoContainer is accepted but not stored. All the other arguments map one to one onto fields
     * of the same name, so the argument order matters when you add views.
     */
    public ConnectActivityRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull MicCommonActionbar micActionbar,
            @NonNull View firstDivider,
            @NonNull View secondDivider,
            @NonNull View thirdDivider,
            @NonNull View fourthDivider,
            @NonNull FrameLayout contentContainer,
            @NonNull LinearLayoutCompat infoContainer,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView timeText,
            @NonNull AppCompatTextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.micActionbar = micActionbar;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.contentContainer = contentContainer;
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The ConstraintLayout is the root. contentContainer is a child of it, not the root.
        return rootView;
    }
}
