/*
 * Wraps the root of the included load-error notice and exposes no child views. bind only stores
 * the given view and does no lookup, so it cannot fail.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The included layout_omni_share_image_load_error notice.
 */
public final class LayoutOmniShareImageLoadErrorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutOmniShareImageLoadErrorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutOmniShareImageLoadErrorBinding bind(@NonNull View view) {
        return new LayoutOmniShareImageLoadErrorBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
