/*
 * Binds the bottom-sheet dialog layout to typed fields: a ConstraintLayout root plus seven
 * required children covering the top and bottom parts, the top part's scroller, an icon, a frame,
 * a subtitle and a title. Each inflate overload ends in bind. bind looks up the children by ID in
 * a fixed order and either builds the binding from all of them or throws, naming the first ID it
 * could not find. The fields are final, so one binding describes one inflated view tree.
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

public final class DialogFragmentDesignBottomSheetDialogBinding implements ViewBinding {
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

    private DialogFragmentDesignBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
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
    public static DialogFragmentDesignBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout parameters from a container and is not attached
        // anywhere; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentDesignBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Forcing attachToRoot to false while still passing parent gives the root layout
        // parameters suited to parent. The addView below performs any attach, so bind always
        // receives the layout root.
        View root = inflater.inflate(R.layout.dialog_fragment_design_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentDesignBottomSheetDialogBinding bind(@NonNull View rootView) {
        // id keeps the ID being looked up at each step, so after a break out of the labelled block
        // it still names the view that was absent.
        int id;
        missingId: {
            id = R.id.dialog_bottom_part;
            // findViewById checks rootView and its descendants, so a child may sit at any depth of
            // the layout; a null result means no view with this ID exists in the tree.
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

            // The return is reached only when all seven lookups succeeded. The root is cast to
            // ConstraintLayout; a layout with a different root type would fail here with a
            // ClassCastException, not the missing-view error.
            return new DialogFragmentDesignBottomSheetDialogBinding((ConstraintLayout) rootView, dialogBottomPart,
                    dialogTopPart, dialogTopPartScroller, imageDialogIcon, llDialogFrame, tvDialogSubtitle,
                    tvDialogTitle);
        }
        // Turns the numeric ID into its full resource name, in the form package:id/entry. For
        // example, a missing tv_dialog_title yields a message ending in its package-qualified
        // tv_dialog_title name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
