/*
 * Per-row click handler for an app switch in the notification adapter. When the adapter has a
 * listener, it locks the row's switch, sets the row's Notify state from the switch and wraps that
 * Notify in an appStatus map. It then calls setNoticeApp on the activity held by the listener.
 * These are the same steps as the SMS switch handler, applied to the Notify bound to this row.
 */
package app.connect.notify;

import android.view.View;
import android.widget.Switch;

import com.bytedance.pvr.notification.db.Notify;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter;

import app.connect.callback.NotifyAppsStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppStatusClickListener implements View.OnClickListener {
    public final NotifyAppsStatusAdapter adapter;
    public final BaseViewHolder holder;
    public final Notify notify;
    public final SwitchSettingItem switchItem;

    @Override
    public void onClick(View v) {
        NotifyAppsStatusAdapter.Listener listener = this.adapter.listener;
        // With no listener set, the click does nothing and the switch stays clickable.
        if (listener != null) {
            this.holder.getAdapterPosition();
            Notify notify = this.notify;
            Switch switchView = this.switchItem.getSwitch();
            switchView.setClickable(false);
            // The row's own Notify object is changed in place: state 2 if the switch is checked, 1
            // if not.
            notify.setState(switchView.isChecked() ? 2 : 1);
            // The map holds a single appStatus list containing only this Notify; the listener must
            // be a NotifyAppsStatusListener, because it is cast to that type to reach its
            // activity.
            HashMap<String, List<Notify>> map = new HashMap<>();
            List<Notify> list = map.get("appStatus");
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(notify);
            map.put("appStatus", list);
            ((NotifyAppsStatusListener) listener).activity.setNoticeApp(map, list, switchView);
        }
    }

    public AppStatusClickListener(NotifyAppsStatusAdapter adapter, BaseViewHolder holder, Notify notify, SwitchSettingItem switchSettingItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.notify = notify;
        this.switchItem = switchSettingItem;
    }
}
