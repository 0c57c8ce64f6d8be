/*
 * ViewBinding with no fields, constructor or factory methods; its getRoot returns null, so it
 * yields no view.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAccountMgrBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
