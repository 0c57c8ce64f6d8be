/*
 * Holds the views of the share dialog's layout, each looked up by id once in the constructor from
 * an already inflated root. bind is the only way to build it, and it fails fast when any required
 * view is absent. The included load-error notice gets its own nested binding.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.share.R;

/**
 * Views of dialog_fragment_omni_share.
 */
public final class DialogFragmentOmniShareBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View flOmniShareDialogMask;
    @NonNull
    public final TextView ivClose;
    @NonNull
    public final ViewGroup omniShareContentContainer;
    @NonNull
    public final LayoutOmniShareImageLoadErrorBinding omniImageLoadErrorNotice;
    @NonNull
    public final RecyclerView rvShareItems;
    @NonNull
    public final View spacerSafeArea;
    @NonNull
    public final View omniShareLoading;

    private DialogFragmentOmniShareBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup goes through require, so no field is null once construction finishes.
        flOmniShareDialogMask = require(rootView, R.id.fl_omni_share_dialog_mask);
        ivClose = require(rootView, R.id.iv_close);
        omniShareContentContainer = require(rootView, R.id.omni_share_content_container);
        // The include's root, found by its include id, becomes the root of the nested notice
        // binding.
        omniImageLoadErrorNotice = LayoutOmniShareImageLoadErrorBinding.bind(require(rootView, R.id.omni_image_load_error_notice));
        rvShareItems = require(rootView, R.id.rv_share_items);
        spacerSafeArea = require(rootView, R.id.spacer_safe_area);
        omniShareLoading = require(rootView, R.id.omni_share_loading);
    }

    /**
     * V is inferred from the field being assigned, so a view of the wrong class throws
     * ClassCastException at that assignment rather than inside this method.
     */
    private static <V extends View> V require(View root, int id) {
        V view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into its readable resource name, so the message
            // says which view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    public static DialogFragmentOmniShareBinding bind(@NonNull View view) {
        return new DialogFragmentOmniShareBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
