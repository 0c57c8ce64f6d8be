/*
 * Binds the app top bar layout: a LinearLayout root holding left and right LinearLayout slots and
 * a title TextView. inflate reads fragment_app_top_bar and passes the root to bind. bind finds the
 * three children in order, left slot, right slot, then title, and either returns the binding or
 * throws naming the first ID it could not resolve.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class FragmentAppTopBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTitleBarLeft;

    @NonNull
    public final LinearLayout llTitleBarRight;

    @NonNull
    public final TextView tvTitleBar;

    private FragmentAppTopBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitleBarLeft,
            @NonNull LinearLayout llTitleBarRight, @NonNull TextView tvTitleBar) {
        this.rootView = rootView;
        this.llTitleBarLeft = llTitleBarLeft;
        this.llTitleBarRight = llTitleBarRight;
        this.tvTitleBar = tvTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false yields layout parameters for parent's type while
        // still returning the bar's own root; attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.fragment_app_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppTopBarBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it holds the ID of the view that was
        // missing, which the code after the block reports.
        int id;
        missingId: {
            id = R.id.ll_title_bar_left;
            LinearLayout llTitleBarLeft = rootView.findViewById(id);
            if (llTitleBarLeft == null) {
                break missingId;
            }

            id = R.id.ll_title_bar_right;
            LinearLayout llTitleBarRight = rootView.findViewById(id);
            if (llTitleBarRight == null) {
                break missingId;
            }

            id = R.id.tv_title_bar;
            TextView tvTitleBar = rootView.findViewById(id);
            if (tvTitleBar == null) {
                break missingId;
            }

            // All three lookups succeeded at this point. The root is cast to LinearLayout, so a
            // root of another type would throw ClassCastException here.
            return new FragmentAppTopBarBinding((LinearLayout) rootView, llTitleBarLeft, llTitleBarRight, tvTitleBar);
        }
        // The numeric ID is turned into its package-qualified name; for example, a layout lacking
        // tv_title_bar gives a message ending in that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
