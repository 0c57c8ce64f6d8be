package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the fragment_settings layout.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    protected FragmentSettingsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
