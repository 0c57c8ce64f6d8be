/*
 * ViewBinding with no fields or factory methods; getRoot always returns null instead of a view.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupChooserBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
