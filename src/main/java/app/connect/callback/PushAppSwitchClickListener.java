/*
 * Turns app-notification forwarding on or off from the settings switch. It first toggles the
 * notification listener service. If the listener is then not enabled, it opens the system
 * notification settings and sends nothing. Otherwise it locks the switch and passes setNoticeApp
 * one Notify entry and an appSwitch code, both derived from the switch's checked state, together
 * with the switch itself.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils;
import com.bytedance.pvr.notification.db.Notify;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;

public final class PushAppSwitchClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;
    
    public PushAppSwitchClickListener(PushNotifySettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        int i;
        PushNotifySettingsActivity activity = this.activity;
        PushNotifySettingsActivity.Companion companion = PushNotifySettingsActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activity, "context");
        NotificationListenerUtils.toggleListenerService(activity);
        if (!NotificationListenerUtils.isListenerEnabled(activity)) {
            activity.openNotificationSettings();
            return;
        }
        
        SwitchSettingItem item = activity.appSwitch;
        if (item != null) {
            boolean checked = item.getSwitch().isChecked();
            item = activity.appSwitch;
            if (item != null) {
                // Clicks on the switch are disabled from this point on; the switch itself is
                // handed to setNoticeApp below.
                item.getSwitch().setClickable(false);
                Notify notify = new Notify();
                // Checked maps to 2 and unchecked to 1. The appSwitch parameter below uses the
                // same mapping.
                notify.setState(checked ? 2 : 1);
                notify.setAndroidPkgName("pvr.assistant.app_switch");
                notify.setIosPkgName("pvr.assistant.app_switch");
                HashMap<String, Integer> param = new HashMap<>();
                item = activity.appSwitch;
                if (item != null) {
                    if (!item.getSwitch().isChecked()) {
                        i = 1;
                    } else {
                        i = 2;
                    }
                    param.put("appSwitch", Integer.valueOf(i));
                    Intrinsics.checkNotNullParameter(activity, "context");
                    activity.setNoticeApp(param, Collections.singletonList(notify), item.getSwitch());
                    return;
                }
            }
        }
        
        // Reached only when a read of appSwitch returns null. This throws
        // UninitializedPropertyAccessException naming the property.
        Intrinsics.throwUninitializedPropertyAccessException("appSwitch");
        throw null;
    }
}
