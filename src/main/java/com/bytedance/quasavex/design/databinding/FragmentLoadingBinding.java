/*
 * Binds the loading layout: a LinearLayout root with two Buttons, btn_show_page_loading and
 * btn_show_text_loading, and a TextView, tv_toast_label. inflate reads fragment_loading and hands
 * the root to bind. bind finds the three children in that order and either returns the binding or
 * throws with the resource name of the first one missing.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class FragmentLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnShowPageLoading;

    @NonNull
    public final Button btnShowTextLoading;

    @NonNull
    public final TextView tvToastLabel;

    private FragmentLoadingBinding(@NonNull LinearLayout rootView, @NonNull Button btnShowPageLoading,
            @NonNull Button btnShowTextLoading, @NonNull TextView tvToastLabel) {
        this.rootView = rootView;
        this.btnShowPageLoading = btnShowPageLoading;
        this.btnShowTextLoading = btnShowTextLoading;
        this.tvToastLabel = tvToastLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the LinearLayout root is returned and gets layout parameters
        // from parent; attaching only happens through the addView that follows.
        View root = inflater.inflate(R.layout.fragment_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break out of the labelled block, it
            // still identifies the view that findViewById could not find.
            id = R.id.btn_show_page_loading;
            Button btnShowPageLoading = rootView.findViewById(id);
            if (btnShowPageLoading == null) {
                break missingId;
            }

            id = R.id.btn_show_text_loading;
            Button btnShowTextLoading = rootView.findViewById(id);
            if (btnShowTextLoading == null) {
                break missingId;
            }

            id = R.id.tv_toast_label;
            TextView tvToastLabel = rootView.findViewById(id);
            if (tvToastLabel == null) {
                break missingId;
            }

            // All three views were found. The root is cast to LinearLayout, so a layout with a
            // different root type would throw ClassCastException here instead.
            return new FragmentLoadingBinding((LinearLayout) rootView, btnShowPageLoading, btnShowTextLoading,
                    tvToastLabel);
        }
        // Resolves the failing ID to its package-qualified name; for example, a layout without
        // tv_toast_label yields a message ending in that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
