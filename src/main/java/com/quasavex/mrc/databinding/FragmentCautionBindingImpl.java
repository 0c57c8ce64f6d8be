/*
 * Concrete FragmentCautionBinding with no variables: the binding hooks do nothing and every query
 * returns false, so callers reach the views through the fields alone.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds no variables yet; the views are found by id.
 */
public class FragmentCautionBindingImpl extends FragmentCautionBinding {

    public FragmentCautionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    public void executeBindings() {
    }

    /**
     * false means that no variable id is accepted.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void invalidateAll() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
