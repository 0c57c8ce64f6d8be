/*
 * Forwards a settings switch change to the RecordController bound to the settings fragment's
 * binding, but only for listeners created with tab 1 or 2.
 */
package app.mrc.ui;

import android.widget.CompoundButton;

import com.quasavex.mrc.databinding.FragmentSettingsBinding;
import com.quasavex.mrc.databinding.FragmentSettingsBindingImpl;

import app.ui.main.RecordController;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsHost host;
    public final int tab;

    public SettingsSwitchListener(SettingsHost host, int tab) {
        this.host = host;
        this.tab = tab;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The host must be the binding implementation, because the cast gives this listener access
        // to its mVm.
        FragmentSettingsBinding binding = (FragmentSettingsBindingImpl) host;
        // only switches 1 and 2 are forwarded
        if (tab != 1 && tab != 2) {
            return;
        }
        RecordController controller = binding.mVm;
        // If no controller is bound yet, the change is dropped.
        if (controller == null) {
            return;
        }
        controller.onSwitchChanged(buttonView, isChecked);
    }

    public interface SettingsHost {
    }
}
