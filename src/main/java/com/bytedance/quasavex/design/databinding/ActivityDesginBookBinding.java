/*
 * Wraps the activity_desgin_book layout, whose root view is itself a FragmentContainerView, so
 * callers get typed access to that container. Both inflate overloads hand the inflated root to
 * bind. bind casts the root and stores the same object twice: once as the root returned by getRoot
 * and once as the public fragmentContainerView field.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

import java.util.Objects;

public final class ActivityDesginBookBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    private ActivityDesginBookBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDesginBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDesginBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the inflater can still build layout parameters for
        // parent's type while returning the layout root rather than parent; attaching, when asked
        // for, is done by the addView call just below.
        View root = inflater.inflate(R.layout.activity_desgin_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDesginBookBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a NullPointerException naming rootView; without this
        // check the cast would let null through and the binding would hold a null root.
        Objects.requireNonNull(rootView, "rootView");

        // The root view itself is the fragment container.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

        return new ActivityDesginBookBinding((FragmentContainerView) rootView, fragmentContainerView);
    }
}
