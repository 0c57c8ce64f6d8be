/*
 * Wires the main MRC screen to MainVM in one call. setViewModel first attaches click listeners to
 * the calibration top bar and the record page. It then observes LiveData so that the option tip,
 * the caution-tip visibility, the record timer and the page switch follow the view model. The
 * record page and the top bar are shown in turn, never together. The empty ViewDataBinding
 * overrides mean nothing is rebound after this call.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quasavex.mrc.business.ui.page.CalibrationPage;
import com.quasavex.mrc.business.ui.page.RecordPage;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;

import app.mrc.ui.MrcRecordListener;
import app.ui.main.CalibrationPageData;
import app.ui.main.MainVMClickListener;
import app.ui.main.RecordController;

/**
 * Binds the calibration page to the view model's connectionHandler and the record page to its
 * settingsData.
 */
public class ActivityMrcMainBindingImpl extends ActivityMrcMainBinding implements MrcRecordListener.RecordHost {

    public ActivityMrcMainBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public void setViewModel(MainVM viewModel) {
        mVm = viewModel;
        // Every observe call below uses this owner, so a lifecycle owner must be set on the
        // binding before setViewModel is called.
        LifecycleOwner owner = getLifecycleOwner();
        CalibrationPageData calibration = viewModel.connectionHandler;
        RecordController record = viewModel.settingsData;
        CalibrationPage.bindClickListener(topBar, new MainVMClickListener(viewModel));
        RecordPage.bindClickListener(recordPage, record::onClick);
        RecordPage.bindRecordButtonClickListener(recordPage, new MrcRecordListener(this, 1));
        calibration.optionTip.observe(owner, tip -> CalibrationPage.bindOptionTip(topBar, tip));
        calibration.cautionTipVisible.observe(owner, topBar::setCautionTipVisible);
        // A null value counts as false, which hides the record page and shows the top bar.
        record.recordPageVisible.observe(owner, visible -> {
            recordPage.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
            topBar.setVisibility(Boolean.TRUE.equals(visible) ? View.GONE : View.VISIBLE);
        });
        record.getTimer().getMRecordTime().observe(owner, recordPage.tvTime::setText);
        // a press of the record button (recordButtonState true) toggles recording once
        record.recordButtonState.observe(owner, pressed -> {
            if (Boolean.TRUE.equals(pressed)) {
                // Resetting the flag before the toggle consumes each press once. The nested false
                // dispatch that follows is ignored by the check above, and only the next true
                // toggles again.
                record.recordButtonState.setValue(false);
                recordPage.btnRecord.toggle();
            }
        });
    }

    /**
     * Empty because all wiring happens at once in setViewModel, so there are never pending
     * bindings to run.
     */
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
