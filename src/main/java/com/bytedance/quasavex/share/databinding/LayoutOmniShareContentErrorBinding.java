/*
 * Builds the content-error layout inside a given group. It keeps no child views, only that group
 * as its root.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.share.R;

/**
 * The merge layout layout_omni_share_content_error, inflated into its parent.
 */
public final class LayoutOmniShareContentErrorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutOmniShareContentErrorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutOmniShareContentErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A merge layout has to be inflated into a parent. Its children join viewGroup, so the
        // root returned is viewGroup itself rather than a new view.
        layoutInflater.inflate(R.layout.layout_omni_share_content_error, viewGroup);
        return new LayoutOmniShareContentErrorBinding(viewGroup);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
