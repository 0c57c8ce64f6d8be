/*
 * Holds the action bar views (back arrow, title text and help entry) and the error state widget
 * for the unreachable-headset page. inflate creates the layout, and the private constructor finds
 * each view once by id from its root.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.EmptyStateView2;

/**
 * View references for the page shown when the headset can't be reached on this Wi-Fi.
 */
public final class ConnectFragmentNetworkTipsBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    public final View actionbarBackArrow;
    public final TextView actionbarDesc;
    public final View actionbarHelp;
    public final EmptyStateView2 errorState;

    /**
     * findViewById returns null for an id the layout lacks, so these fields carry no non-null
     * guarantee. The assignment to errorState also casts, and throws ClassCastException if the
     * view with that id is not an EmptyStateView2.
     */
    private ConnectFragmentNetworkTipsBinding(@NonNull View root) {
        rootView = root;
        actionbarBackArrow = root.findViewById(R.id.actionbar_back_arrow);
        actionbarDesc = root.findViewById(R.id.actionbar_desc);
        actionbarHelp = root.findViewById(R.id.actionbar_help);
        errorState = root.findViewById(R.id.error_state);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectFragmentNetworkTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns parent, and the lookups would search from
        // there instead of from the layout root.
        return new ConnectFragmentNetworkTipsBinding(inflater.inflate(R.layout.connect_fragment_network_tips, parent, attachToParent));
    }
}
