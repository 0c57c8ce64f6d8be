/*
 * Binding for the push notification settings screen. bind passes twelve views, the RelativeLayout
 * root and eleven children found by id, to the constructor, which keeps only the root, the action
 * bar, the view passed as divider and the scroll view.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.bytedance.picovr.toplayer.R;

public final class ConnectActivityPushNotifySettingsBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CommonActionbar commonActionbar;

    /**
     * Holds the view found under network_error_view, which bind passes in the divider position.
     */
    @NonNull
    public final View divider;

    /**
     * Holds the view under pull_to_refresh_scrollview, the last argument bind passes.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Only rootView, actionbar, divider and scrollView are stored. The other eight arguments are
     * looked up and type-checked, then dropped.
     */
    public ConnectActivityPushNotifySettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayoutCompat topContainer,
            @NonNull LinearLayoutCompat settingsContainer,
            @NonNull CommonActionbar actionbar,
            @NonNull View divider,
            @NonNull RecyclerView appList,
            @NonNull SwitchSettingItem bluetoothToggle,
            @NonNull SwitchSettingItem wifiToggle,
            @NonNull SwitchSettingItem autoConnectionToggle,
            @NonNull SwitchSettingItem debugMode,
            @NonNull CardView pushNotifySection,
            @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.commonActionbar = actionbar;
        this.divider = divider;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectActivityPushNotifySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches the root.
        return bind(inflater.inflate(R.layout.connect_activity_push_notify_settings, null, false));
    }

    @NonNull
    public static ConnectActivityPushNotifySettingsBinding bind(@NonNull View root) {
        // Arguments follow the constructor's parameter order, not the id names: for example,
        // notify_switch_all goes to bluetoothToggle and notify_switch_sms to debugMode. Each view
        // must match its parameter type, or the implicit cast throws ClassCastException.
        return new ConnectActivityPushNotifySettingsBinding((RelativeLayout) root,
                root.findViewById(R.id.all_settings_gone_tips), root.findViewById(R.id.all_settings_root),
                root.findViewById(R.id.common_actionbar), root.findViewById(R.id.network_error_view),
                root.findViewById(R.id.notify_apps_rv), root.findViewById(R.id.notify_switch_all),
                root.findViewById(R.id.notify_switch_app), root.findViewById(R.id.notify_switch_phone),
                root.findViewById(R.id.notify_switch_sms), root.findViewById(R.id.other_app_settings),
                root.findViewById(R.id.pull_to_refresh_scrollview));
    }
}
