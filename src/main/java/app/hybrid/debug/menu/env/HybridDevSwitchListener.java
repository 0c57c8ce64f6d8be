/*
 * Stateless switch handler, used through one shared instance, that passes each new checked state
 * straight to HybridDevTool.setEnabled.
 */
package app.hybrid.debug.menu.env;

import android.widget.CompoundButton;

import com.bytedance.ies.stark.framework.HybridDevTool;

public final class HybridDevSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final HybridDevSwitchListener INSTANCE = new HybridDevSwitchListener();

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HybridDevTool.setEnabled(isChecked);
    }
}
