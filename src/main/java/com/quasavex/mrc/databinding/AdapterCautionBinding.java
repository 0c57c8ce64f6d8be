package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the adapter_caution layout.
 */
public abstract class AdapterCautionBinding extends ViewDataBinding {

    protected AdapterCautionBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
