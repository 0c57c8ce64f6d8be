/*
 * Wires the settings views to a RecordController in one call, not through executeBindings, which
 * does nothing. The switches start from the controller's green screen and microphone values, and
 * their changes go to SettingsSwitchListener with ids 1 and 2. Both lag views call the
 * controller's onClick, and the lag text follows lagAdjustState.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.mrc.ui.SettingsSwitchListener;
import app.ui.main.RecordController;

/**
 * Binds the switches and the lag buttons to the RecordController.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements SettingsSwitchListener.SettingsHost {

    public FragmentSettingsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public void setRecordController(RecordController recordController) {
        mVm = recordController;
        // Boolean.TRUE.equals treats a null value as unchecked.
        switchGreenMode.setChecked(Boolean.TRUE.equals(recordController.greenScreenState.getValue()));
        switchMicrophone.setChecked(Boolean.TRUE.equals(recordController.microphoneState.getValue()));
        switchGreenMode.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        switchMicrophone.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
        ivSubtract.setOnClickListener(recordController::onClick);
        ivAdd.setOnClickListener(recordController::onClick);
        // observe needs the binding's lifecycle owner to be set first, and each call adds another
        // observer.
        recordController.lagAdjustState.observe(getLifecycleOwner(),
                value -> tvLagAdjust.setText(String.valueOf(value)));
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
