/*
 * Binds the custom dialog layout, exposing a ConstraintLayout root plus the top-part and
 * bottom-part LinearLayouts and the frame. Unlike the common dialog binding it has no icon,
 * scroller or text views. inflate reads dialog_fragment_design_custom_dialog and passes its root
 * to bind. bind requires all three children and throws with the resource name of the first one
 * missing.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class DialogFragmentDesignCustomDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout dialogBottomPart;

    @NonNull
    public final LinearLayout dialogTopPart;

    @NonNull
    public final ConstraintLayout llDialogFrame;

    private DialogFragmentDesignCustomDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout dialogBottomPart, @NonNull LinearLayout dialogTopPart,
            @NonNull ConstraintLayout llDialogFrame) {
        this.rootView = rootView;
        this.dialogBottomPart = dialogBottomPart;
        this.dialogTopPart = dialogTopPart;
        this.llDialogFrame = llDialogFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentDesignCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentDesignCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the call returns the layout root; parent only supplies
        // layout parameters, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.dialog_fragment_design_custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentDesignCustomDialogBinding bind(@NonNull View rootView) {
        // id tracks the ID being looked up, so the error after the labelled block names the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.dialog_bottom_part;
            LinearLayout dialogBottomPart = rootView.findViewById(id);
            if (dialogBottomPart == null) {
                break missingId;
            }

            id = R.id.dialog_top_part;
            LinearLayout dialogTopPart = rootView.findViewById(id);
            if (dialogTopPart == null) {
                break missingId;
            }

            // Checked last; a layout missing both dialog_top_part and ll_dialog_frame reports only
            // dialog_top_part, because the first failed lookup stops the sequence.
            id = R.id.ll_dialog_frame;
            ConstraintLayout llDialogFrame = rootView.findViewById(id);
            if (llDialogFrame == null) {
                break missingId;
            }

            // Built only when all three children exist; the root cast to ConstraintLayout throws
            // ClassCastException if the layout's root is another type.
            return new DialogFragmentDesignCustomDialogBinding((ConstraintLayout) rootView, dialogBottomPart,
                    dialogTopPart, llDialogFrame);
        }
        // Converts the failing ID into its package:id/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
