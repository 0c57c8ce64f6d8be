/*
 * Keeps the other-app settings section in step with a checked state: it shows only when the toggle
 * is checked and the adapter holds items.
 */
package app.connect.callback;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import java.util.Collection;

public final class PushNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PushNotifySettingsActivity activity;

    public PushNotifyCheckedListener(PushNotifySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushNotifySettingsActivity activity = this.activity;
        BaseQuickAdapter baseQuickAdapter = activity.adapter;
        Collection data = baseQuickAdapter.getData();
        // Example: an empty adapter with isChecked true gives false, so the section stays hidden.
        activity.setOtherAppSettingsVisible(!data.isEmpty() && isChecked);
    }
}
