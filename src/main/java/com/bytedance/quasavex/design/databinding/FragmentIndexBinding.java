/*
 * Wraps the fragment_index layout, whose LinearLayout root is the only view exposed. inflate
 * passes the inflated root to bind. bind looks up no child IDs, so it cannot fail for a missing
 * view, only for a null or non-LinearLayout root.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

import java.util.Objects;

public final class FragmentIndexBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentIndexBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the LinearLayout root; parent only
        // supplies layout parameters, and the addView below attaches it if asked.
        View root = inflater.inflate(R.layout.fragment_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull View rootView) {
        // Without this check a null rootView would pass through the cast and produce a binding
        // with a null root, because no child lookup would dereference it first.
        Objects.requireNonNull(rootView, "rootView");

        return new FragmentIndexBinding((LinearLayout) rootView);
    }
}
