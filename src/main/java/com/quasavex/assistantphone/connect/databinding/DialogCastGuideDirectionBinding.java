/*
 * Holds the cast direction guide dialog's views, keeping only the root, the step list and the two
 * texts. It has no factory, so callers look up the views themselves.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCastGuideDirectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout stepList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * directionCanvas and the four ImageViews are accepted but dropped. The description argument
     * lands in the descriptionText field.
     */
    public DialogCastGuideDirectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout directionCanvas,
            @NonNull LinearLayout stepList,
            @NonNull ImageView directionArrow,
            @NonNull ImageView center,
            @NonNull ImageView left,
            @NonNull ImageView right,
            @NonNull TextView titleText,
            @NonNull TextView description) {
        this.rootView = rootView;
        this.stepList = stepList;
        this.titleText = titleText;
        this.descriptionText = description;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
