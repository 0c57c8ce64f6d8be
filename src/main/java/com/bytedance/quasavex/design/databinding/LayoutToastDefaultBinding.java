/*
 * Binds the default toast layout's top icon and bottom text to fields so callers avoid repeated
 * lookups. inflate builds the view tree from R.layout.layout_toast_default and hands its root to
 * bind. bind finds both children by id and wraps them, with the root, in a new binding, which
 * getRoot then returns.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class LayoutToastDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivToastTopIcon;

    @NonNull
    public final TextView tvToastBottomText;

    private LayoutToastDefaultBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivToastTopIcon = imageView;
        this.tvToastBottomText = textView;
    }

    /**
     * Looks up the icon first and the text second, and the first miss stops the search, so id
     * names that view in the message. The given view must be a LinearLayout, because it is cast to
     * one as the root.
     */
    @NonNull
    public static LayoutToastDefaultBinding bind(@NonNull View view) {
        // id of the view looked up last, reported if it is missing
        int id = R.id.iv_toast_top_icon;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.tv_toast_bottom_text;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                return new LayoutToastDefaultBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutToastDefaultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutToastDefaultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params only. The root is
        // then added by hand when attachToParent is true, and the parent must be non-null in that
        // case.
        View root = layoutInflater.inflate(R.layout.layout_toast_default, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
