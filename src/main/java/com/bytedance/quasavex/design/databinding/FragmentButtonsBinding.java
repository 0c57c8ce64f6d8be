/*
 * Binds the buttons layout: a ScrollView root containing one required LinearLayout,
 * ll_rectangle_buttons. inflate reads fragment_buttons and passes the root to bind. bind either
 * returns the binding or throws with the name of the missing ID.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class FragmentButtonsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout llRectangleButtons;

    private FragmentButtonsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llRectangleButtons) {
        this.rootView = rootView;
        this.llRectangleButtons = llRectangleButtons;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the ScrollView root is returned and only gets layout parameters
        // from parent; the addView below attaches it when requested.
        View root = inflater.inflate(R.layout.fragment_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentButtonsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only required child; if the lookup returns null, control skips the
            // return and reaches the exception below.
            id = R.id.ll_rectangle_buttons;
            LinearLayout llRectangleButtons = rootView.findViewById(id);
            if (llRectangleButtons == null) {
                break missingId;
            }

            // The root is cast to ScrollView, so inflating a layout with a different root type
            // would throw ClassCastException here.
            return new FragmentButtonsBinding((ScrollView) rootView, llRectangleButtons);
        }
        // Resolves the failing ID to its package:id/entry name so the exception message names
        // ll_rectangle_buttons instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
