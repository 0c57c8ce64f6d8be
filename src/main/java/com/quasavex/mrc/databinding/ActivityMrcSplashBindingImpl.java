/*
 * Binds the splash view model by sending taps on the voice icon and the skip text to one handler.
 * Nothing is observed, so the remaining overrides are empty.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quasavex.mrc.business.ui.viewmodel.SplashVM;

/**
 * Binds the vm variable: the voice and skip views call its onViewClick; the views are found by id.
 */
public class ActivityMrcSplashBindingImpl extends ActivityMrcSplashBinding {

    public ActivityMrcSplashBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public void setVm(SplashVM vm) {
        mVm = vm;
        // Both views share vm::onViewClick, which receives the clicked view. A null vm throws
        // here, when the method reference is formed.
        ivVoice.setOnClickListener(vm::onViewClick);
        tvSkip.setOnClickListener(vm::onViewClick);
    }

    public void executeBindings() {
    }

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
