/*
 * Checked-change listener that passes only the new checked state to the notification settings
 * activity's onSwitchCheckedChanged; the button that changed is not passed on, so the activity
 * cannot tell switches apart through it.
 */
package app.connect.callback;

import android.widget.CompoundButton;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PushNotifySwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final PushNotifySettingsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.onSwitchCheckedChanged(isChecked);
    }

    public PushNotifySwitchListener2(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }
}
