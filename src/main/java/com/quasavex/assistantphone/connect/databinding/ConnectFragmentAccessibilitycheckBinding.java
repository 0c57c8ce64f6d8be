/*
 * Holds direct references to the views of the accessibility request layout so callers avoid
 * repeated lookups. inflate builds the layout and hands its root to the private constructor, which
 * finds each child once by id; getRoot returns that same root.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * View references for the page that asks for the accessibility service.
 */
public final class ConnectFragmentAccessibilitycheckBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    public final TextView accessibilityDesc;
    public final Button actionButton;

    /**
     * findViewById returns null for an id the inflated layout lacks, so either field can be null
     * instead of the lookup throwing.
     */
    private ConnectFragmentAccessibilitycheckBinding(@NonNull View root) {
        rootView = root;
        accessibilityDesc = root.findViewById(R.id.accessibility_desc);
        actionButton = root.findViewById(R.id.action_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectFragmentAccessibilitycheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent rather than the layout root, so
        // rootView and both lookups would then start from the parent.
        return new ConnectFragmentAccessibilitycheckBinding(inflater.inflate(R.layout.connect_fragment_accessibilitycheck, parent, attachToParent));
    }
}
