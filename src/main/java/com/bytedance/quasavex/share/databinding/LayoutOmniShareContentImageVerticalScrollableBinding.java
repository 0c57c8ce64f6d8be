/*
 * Wraps the single image view of the vertically scrollable content layout. inflate places the
 * layout's children straight into the given group, then binds against that group, which stays the
 * root. bind can also be called on any view that already contains the image.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.share.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The merge layout layout_omni_share_content_image_vertical_scrollable, inflated into its parent.
 */
public final class LayoutOmniShareContentImageVerticalScrollableBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * The only child view this binding exposes. It is never null, because bind throws before
     * construction when the view is absent.
     */
    @NonNull
    public final SimpleDraweeView svOmniShareContentImageVerticalScrollable;

    private LayoutOmniShareContentImageVerticalScrollableBinding(@NonNull View rootView, @NonNull SimpleDraweeView svOmniShareContentImageVerticalScrollable) {
        this.rootView = rootView;
        this.svOmniShareContentImageVerticalScrollable = svOmniShareContentImageVerticalScrollable;
    }

    @NonNull
    public static LayoutOmniShareContentImageVerticalScrollableBinding bind(@NonNull View view) {
        // Searches the whole subtree under view, so the image may sit at any depth below it.
        SimpleDraweeView image = view.findViewById(R.id.sv_omni_share_content_image_vertical_scrollable);
        if (image == null) {
            // Fails at bind time with the resource name in the message, instead of leaving a null
            // field.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.sv_omni_share_content_image_vertical_scrollable)));
        }
        return new LayoutOmniShareContentImageVerticalScrollableBinding(view, image);
    }

    @NonNull
    public static LayoutOmniShareContentImageVerticalScrollableBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.layout_omni_share_content_image_vertical_scrollable, viewGroup);
        // Binds against viewGroup because a merge layout adds no root of its own; the image is now
        // one of the group's descendants.
        return bind(viewGroup);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
