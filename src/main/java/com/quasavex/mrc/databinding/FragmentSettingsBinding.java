/*
 * Holds the settings screen's two switches, the two lag step views and the lag text, all found
 * once by id. It also holds the RecordController that the subclass stores in setRecordController.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

import app.ui.main.RecordController;

/**
 * Views of the fragment_settings layout.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    public final CompoundButton switchGreenMode;
    public final CompoundButton switchMicrophone;
    public final View ivSubtract;
    public final View ivAdd;
    public final TextView tvLagAdjust;
    /**
     * Public and not final; null until setRecordController runs.
     */
    public RecordController mVm;

    protected FragmentSettingsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        switchGreenMode = root.findViewById(R.id.switch_green_mode);
        switchMicrophone = root.findViewById(R.id.switch_microphone);
        ivSubtract = root.findViewById(R.id.iv_subtract);
        ivAdd = root.findViewById(R.id.iv_add);
        tvLagAdjust = root.findViewById(R.id.tv_lag_adjust);
    }

    /**
     * Expects a non-null controller, because the subclass reads its state at once.
     */
    public abstract void setRecordController(RecordController recordController);
}
