/*
 * Base for screens that send the user to the system notification-listener settings and react when
 * they return. openNotificationSettings starts that screen with request code 1000. On that code,
 * onActivityResult toggles the listener service, reads whether it is enabled and passes the flag
 * to onNotificationEnabledChanged for subclasses. Each resume asks BleHelper to request Bluetooth
 * with request code 2000.
 */
package com.quasavex.assistantphone.connect.activity;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.router.SmartRouter;

import app.ble.pairing.BleHelper;
import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils;

public abstract class NotifyOpenActivity extends AppCompatActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            NotificationListenerUtils.toggleListenerService(this);
            boolean enable = NotificationListenerUtils.isListenerEnabled(this);
            Logger.d("BLE_BT_PushNotifySettingsActivity", "enable: " + enable);
            onNotificationEnabledChanged(enable);
        }
    }

    public final void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    public final void openHelpPage() {
        // Opens the help page through the //webview route, tagged with from=notification.
        SmartRouter.buildRoute(this, "//webview")
                .withParam("url", "https://static.example/obj/help/notification.html")
                .withParam("from", "notification")
                .open();
    }

    /**
     * Empty by default; called only from onActivityResult for request code 1000.
     */
    public void onNotificationEnabledChanged(boolean isEnabled) {

    }
    @Override
    public void onResume() {
        super.onResume();
        BleHelper.Companion.get(this).requestEnableBluetooth(this, 2000);
    }
}
