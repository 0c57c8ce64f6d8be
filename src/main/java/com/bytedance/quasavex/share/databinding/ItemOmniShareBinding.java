/*
 * Holds the icon and text views of one share-list row. inflate builds the row from item_omni_share
 * without attaching it to parent, so the list can add it later; parent only supplies the layout
 * params.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.share.R;

/**
 * Views of item_omni_share, one share target of the dialog's list.
 */
public final class ItemOmniShareBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivOmniShareItemIcon;
    @NonNull
    public final TextView tvOmniShareItemText;

    private ItemOmniShareBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Unlike require in the dialog binding, these lookups are not checked for null.
        ivOmniShareItemIcon = rootView.findViewById(R.id.iv_omni_share_item_icon);
        tvOmniShareItemText = rootView.findViewById(R.id.tv_omni_share_item_text);
    }

    @NonNull
    public static ItemOmniShareBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot set to false, the returned view is the row itself and not parent.
        return new ItemOmniShareBinding(inflater.inflate(R.layout.item_omni_share, parent, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
