/*
 * Reacts to a tap on the phone switch by locking it and sending its state as a single Notify entry
 * under the appStatus key.
 */
package app.connect.callback;

import android.view.View;

import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机应用状态设置改变监听
 */
public final class PhoneSwitchListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    public PhoneSwitchListener(PushNotifySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PushNotifySettingsActivity activity = this.activity;
        SwitchSettingItem switchSettingItem = activity.phoneSwitch;
        boolean isChecked = switchSettingItem.getSwitch().isChecked();
        SwitchSettingItem switchSettingItem2 = activity.phoneSwitch;
        // The switch takes no taps until the server answers.
        switchSettingItem2.getSwitch().setClickable(false);
        Notify notify = new Notify();
        // State 2 stands for a checked switch and 1 for an unchecked one, the same mapping the
        // main switch listener uses.
        notify.setState(isChecked ? 2 : 1);
        notify.setAndroidPkgName("pvr.assistant.phone");
        notify.setIosPkgName("pvr.assistant.phone");
        HashMap hashMap = new HashMap();
        // The map was just created, so this lookup finds nothing and a new list holding only this
        // entry is made.
        List list = (List) hashMap.get("appStatus");
        if (list == null) {
            list = new ArrayList();
        }
        list.add(notify);
        hashMap.put("appStatus", list);
        // The map, the one-element list and the switch are all passed, leaving the request and the
        // switch's later handling to the activity.
        activity.setNoticeApp(hashMap, list, switchSettingItem2.getSwitch());
    }
}
