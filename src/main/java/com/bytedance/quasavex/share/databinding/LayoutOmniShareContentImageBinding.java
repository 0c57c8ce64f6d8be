/*
 * Wraps the centre image view that the image content layout adds to a parent group. inflate
 * attaches the layout's children to the group first and then binds against that group.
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
 * The merge layout layout_omni_share_content_image, inflated into its parent.
 */
public final class LayoutOmniShareContentImageBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SimpleDraweeView omniShareContentCenterImage;

    private LayoutOmniShareContentImageBinding(@NonNull View rootView, @NonNull SimpleDraweeView omniShareContentCenterImage) {
        this.rootView = rootView;
        this.omniShareContentCenterImage = omniShareContentCenterImage;
    }

    @NonNull
    public static LayoutOmniShareContentImageBinding bind(@NonNull View view) {
        // Searches the whole subtree under view. If several layouts with this id were merged into
        // one parent, the first match found is taken.
        SimpleDraweeView image = view.findViewById(R.id.omni_share_content_center_image);
        if (image == null) {
            // A missing image fails at bind time, with the resource name in the message, rather
            // than leaving a null field to fail later.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.omni_share_content_center_image)));
        }
        return new LayoutOmniShareContentImageBinding(view, image);
    }

    @NonNull
    public static LayoutOmniShareContentImageBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.layout_omni_share_content_image, viewGroup);
        // After the merge inflation the image is a descendant of viewGroup, so bind finds it there
        // and keeps viewGroup as the root.
        return bind(viewGroup);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
