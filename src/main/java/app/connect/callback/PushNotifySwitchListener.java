/*
 * Handles a tap on the main notification switch. It first makes sure notification listener access
 * is on, sending the user to the notification settings screen if not. Otherwise it locks the
 * switch and sends its state to the activity, both as a Notify entry and as a mainSwitch value in
 * a map.
 */
package app.connect.callback;

import android.view.View;

import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import java.util.Collections;
import java.util.HashMap;

import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils;

public final class PushNotifySwitchListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public PushNotifySwitchListener(PushNotifySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PushNotifySettingsActivity activity = this.activity;
        NotificationListenerUtils.prepare(activity);
        boolean enabled = NotificationListenerUtils.isEnabled(activity);
        // Without access the switch is neither locked nor read, and nothing is sent.
        if (!enabled) {
            activity.openNotificationSettings();
            return;
        }
        SwitchSettingItem switchSettingItem = activity.mainSwitch;
        switchSettingItem.getSwitch().isChecked();
        SwitchSettingItem switchSettingItem2 = activity.mainSwitch;
        // The main switch takes no taps until the server answers.
        switchSettingItem2.getSwitch().setClickable(false);
        Notify notify = new Notify();
        SwitchSettingItem switchSettingItem3 = activity.mainSwitch;
        // State is 2 when the main switch is checked and 1 when it is not.
        notify.setState(switchSettingItem3.getSwitch().isChecked() ? 2 : 1);
        notify.setAndroidPkgName("pvr.assistant.main_switch");
        notify.setIosPkgName("pvr.assistant.main_switch");
        HashMap hashMap = new HashMap();
        SwitchSettingItem switchSettingItem4 = activity.mainSwitch;
        // The map carries the same 2 or 1 value as the Notify state, keyed by mainSwitch.
        hashMap.put("mainSwitch", switchSettingItem4.getSwitch().isChecked() ? 2 : 1);
        SwitchSettingItem switchSettingItem5 = activity.mainSwitch;
        hashMap.put("mainSwitch", switchSettingItem5.getSwitch().isChecked() ? 2 : 1);
        // The Notify is wrapped in an immutable single-element list, unlike the mutable list the
        // phone switch listener builds.
        activity.setNoticeApp(hashMap, Collections.singletonList(notify), switchSettingItem5.getSwitch());
    }
}
