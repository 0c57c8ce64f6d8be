/*
 * Adapter listener that only holds the notification settings activity; AppStatusClickListener
 * casts to this type to reach setNoticeApp.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter;

public final class NotifyAppsStatusListener implements NotifyAppsStatusAdapter.Listener {
    public final PushNotifySettingsActivity activity;

    public NotifyAppsStatusListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }
}
