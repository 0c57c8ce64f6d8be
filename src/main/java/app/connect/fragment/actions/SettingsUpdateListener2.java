/*
 * Reacts to a settings update by hiding the fragment's notification menu item and then calling
 * updateMenuDividers. The settings data passed in is not read.
 */
package app.connect.fragment.actions;

import android.view.View;

import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class SettingsUpdateListener2 implements SettingsUpdateListener {
    public final DeviceFragment fragment;

    public SettingsUpdateListener2(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSettingsUpdate(SettingsData it) {
        // A null mNotifyItem skips the hide, but the dividers are still updated.
        if (fragment.mNotifyItem != null) {
            fragment.mNotifyItem.setVisibility(View.GONE);
        }
        fragment.updateMenuDividers();
    }
}
