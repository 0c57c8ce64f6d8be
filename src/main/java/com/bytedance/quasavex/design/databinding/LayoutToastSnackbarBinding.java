/*
 * Binds the snackbar layout's left icon, button text and message text to fields so callers skip
 * repeated findViewById calls. inflate builds R.layout.layout_toast_snackbar, optionally adds it
 * to the given parent and passes the root to bind. bind resolves the three children in a fixed
 * order and returns a binding holding them plus the root, which getRoot exposes as a LinearLayout.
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

public final class LayoutToastSnackbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSnackbarLeftIcon;

    @NonNull
    public final TextView tvSnackbarButton;

    @NonNull
    public final TextView tvSnackbarText;

    private LayoutToastSnackbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSnackbarLeftIcon,
            @NonNull TextView tvSnackbarButton, @NonNull TextView tvSnackbarText) {
        this.rootView = rootView;
        this.ivSnackbarLeftIcon = ivSnackbarLeftIcon;
        this.tvSnackbarButton = tvSnackbarButton;
        this.tvSnackbarText = tvSnackbarText;
    }

    /**
     * Checks the icon, then the button, then the text, and id is set before each lookup. On
     * failure the exception therefore names the first missing view: if the button is absent, the
     * message ends with the tv_snackbar_button resource name and the text is never searched.
     */
    @NonNull
    public static LayoutToastSnackbarBinding bind(@NonNull View view) {
        // id of the view looked up last, reported if it is missing
        int id = R.id.iv_snackbar_left_icon;
        ImageView ivSnackbarLeftIcon = (ImageView) view.findViewById(id);
        if (ivSnackbarLeftIcon != null) {
            id = R.id.tv_snackbar_button;
            TextView tvSnackbarButton = (TextView) view.findViewById(id);
            if (tvSnackbarButton != null) {
                id = R.id.tv_snackbar_text;
                TextView tvSnackbarText = (TextView) view.findViewById(id);
                if (tvSnackbarText != null) {
                    return new LayoutToastSnackbarBinding((LinearLayout) view, ivSnackbarLeftIcon, tvSnackbarButton, tvSnackbarText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutToastSnackbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutToastSnackbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so addView below is the only attach
        // step and the returned root is the layout root rather than the parent.
        View root = layoutInflater.inflate(R.layout.layout_toast_snackbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
