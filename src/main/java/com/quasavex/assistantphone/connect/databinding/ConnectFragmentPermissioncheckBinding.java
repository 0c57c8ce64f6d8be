/*
 * Holds the permission check fragment's views under a ConstraintLayout root: an action button, a
 * progress bar, two texts and a permission list, all looked up by id in inflate.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

public final class ConnectFragmentPermissioncheckBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView permissionList;

    @NonNull
    public final TextView titleText;

    public ConnectFragmentPermissioncheckBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton,
            @NonNull ProgressBar progressBar,
            @NonNull TextView descriptionText,
            @NonNull RecyclerView permissionList,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.permissionList = permissionList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout taken from inflate.
        return rootView;
    }

    @NonNull
    public static ConnectFragmentPermissioncheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to LayoutInflater. With attachToParent false, the
        // inflated ConstraintLayout is returned unattached, and the parent only supplies its
        // layout params.
        View root = inflater.inflate(R.layout.connect_fragment_permissioncheck, parent, attachToParent);
        // The ids map in parameter order: action_button, progress_bar, description_text,
        // permission_list, title_text. Each result must match its parameter type, or the cast
        // throws ClassCastException.
        return new ConnectFragmentPermissioncheckBinding((ConstraintLayout) root, root.findViewById(R.id.action_button),
                root.findViewById(R.id.progress_bar), root.findViewById(R.id.description_text),
                root.findViewById(R.id.permission_list), root.findViewById(R.id.title_text));
    }
}
