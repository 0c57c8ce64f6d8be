/*
 * Gives typed access to the common dialog layout: its ConstraintLayout root and seven children for
 * the top part, its scroller, the icon, the frame, the subtitle, the title and the bottom part. It
 * exposes the same views as the bottom-sheet binding, but reads them from
 * dialog_fragment_design_common_dialog. Both inflate overloads pass the root to bind. bind checks
 * each child in turn and throws on the first one that is absent, so a returned binding holds no
 * null field.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;
import com.bytedance.picovr.design.view.image.Image;

public final class DialogFragmentDesignCommonDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout dialogBottomPart;

    @NonNull
    public final LinearLayout dialogTopPart;

    @NonNull
    public final ScrollView dialogTopPartScroller;

    @NonNull
    public final Image imageDialogIcon;

    @NonNull
    public final ConstraintLayout llDialogFrame;

    @NonNull
    public final TextView tvDialogSubtitle;

    @NonNull
    public final TextView tvDialogTitle;

    private DialogFragmentDesignCommonDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout dialogBottomPart, @NonNull LinearLayout dialogTopPart,
            @NonNull ScrollView dialogTopPartScroller, @NonNull Image imageDialogIcon,
            @NonNull ConstraintLayout llDialogFrame, @NonNull TextView tvDialogSubtitle,
            @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.dialogBottomPart = dialogBottomPart;
        this.dialogTopPart = dialogTopPart;
        this.dialogTopPartScroller = dialogTopPartScroller;
        this.imageDialogIcon = imageDialogIcon;
        this.llDialogFrame = llDialogFrame;
        this.tvDialogSubtitle = tvDialogSubtitle;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentDesignCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container, so the root is neither attached nor given
        // parent-specific layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentDesignCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to build layout parameters; attachToRoot stays false
        // so the returned view is the layout root, and the explicit addView handles attaching.
        View root = inflater.inflate(R.layout.dialog_fragment_design_common_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentDesignCommonDialogBinding bind(@NonNull View rootView) {
        // The lookups run from dialog_bottom_part to tv_dialog_title. id is reassigned before each
        // lookup so that the break target can report which one failed.
        int id;
        missingId: {
            id = R.id.dialog_bottom_part;
            // A null here means the layout has no view with this ID; control jumps past the return
            // to the exception at the end of bind.
            LinearLayout dialogBottomPart = rootView.findViewById(id);
            if (dialogBottomPart == null) {
                break missingId;
            }

            id = R.id.dialog_top_part;
            LinearLayout dialogTopPart = rootView.findViewById(id);
            if (dialogTopPart == null) {
                break missingId;
            }

            id = R.id.dialog_top_part_scroller;
            ScrollView dialogTopPartScroller = rootView.findViewById(id);
            if (dialogTopPartScroller == null) {
                break missingId;
            }

            id = R.id.image_dialog_icon;
            Image imageDialogIcon = rootView.findViewById(id);
            if (imageDialogIcon == null) {
                break missingId;
            }

            id = R.id.ll_dialog_frame;
            ConstraintLayout llDialogFrame = rootView.findViewById(id);
            if (llDialogFrame == null) {
                break missingId;
            }

            id = R.id.tv_dialog_subtitle;
            TextView tvDialogSubtitle = rootView.findViewById(id);
            if (tvDialogSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = rootView.findViewById(id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // Only reached when every lookup above returned a view. The root must really be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new DialogFragmentDesignCommonDialogBinding((ConstraintLayout) rootView, dialogBottomPart,
                    dialogTopPart, dialogTopPartScroller, imageDialogIcon, llDialogFrame, tvDialogSubtitle,
                    tvDialogTitle);
        }
        // getResourceName resolves id, the last ID tried, to its package-qualified name, so the
        // NullPointerException message identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
