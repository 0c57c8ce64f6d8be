/*
 * Click handler for the SMS switch on the notification settings page. It locks the switch and
 * builds one Notify for the SMS package name, using the same name for both platforms, with its
 * state taken from the switch. It wraps the Notify in an appStatus map and passes the map, the
 * list and the switch to setNoticeApp.
 */
package app.connect.callback;

import android.view.View;

import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SmsSwitchClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public SmsSwitchClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        PushNotifySettingsActivity activity = this.activity;
        SwitchSettingItem smsSwitch = activity.smsSwitch;
        // The switch is made non-clickable before the request is sent, and this method does not
        // make it clickable again; the switch is handed to setNoticeApp along with the data.
        smsSwitch.getSwitch().setClickable(false);
        boolean checked = activity.smsSwitch.getSwitch().isChecked();
        Notify notify = new Notify();
        // State is 2 when the switch reads checked at click time and 1 otherwise.
        notify.setState(checked ? 2 : 1);
        notify.setAndroidPkgName("pvr.assistant.sms");
        notify.setIosPkgName("pvr.assistant.sms");
        HashMap<String, List<Notify>> map = new HashMap<>();
        // The map is new, so this lookup always returns null and a fresh list is created; the list
        // ends up holding exactly one Notify.
        List<Notify> list = map.get("appStatus");
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(notify);
        map.put("appStatus", list);
        activity.setNoticeApp(map, list, smsSwitch.getSwitch());
    }
}
