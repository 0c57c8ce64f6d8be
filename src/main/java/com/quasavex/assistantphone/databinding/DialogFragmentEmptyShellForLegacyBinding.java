/*
 * Wraps a single FrameLayout that is both its only field and its root. It has no inflate or bind
 * method, so callers construct it with a view they already hold.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentEmptyShellForLegacyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public DialogFragmentEmptyShellForLegacyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

}
