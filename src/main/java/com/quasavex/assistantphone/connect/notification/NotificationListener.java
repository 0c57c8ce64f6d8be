/*
 * Each posted notification is handled on its own thread. That thread looks up three switch rows in
 * the notification database: the main switch, "Other apps" and the posting app. If all three are
 * on and a BLE link exists, it writes the notification as one UTF-8 JSON text to the headset's
 * GATT characteristic. The static state field records the system binding so
 * NotificationListenerUtils.isEnabled can tell granted access from an actual binding.
 */
package com.quasavex.assistantphone.connect.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.pvr.notification.db.Notify;
import com.bytedance.pvr.notification.db.NotifyDao;
import com.bytedance.pvr.notification.db.NotifyRoomDatabase;

import app.ble.pairing.BleConnectionManager;
import app.ble.pairing.BleDataSender;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Forwards the phone's notifications to the linked headset over BLE: those of apps switched on in
 * the notification settings (state 2), while the main switch and the "Other apps" switch are on.
 */
public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "BLE_BT_NotificationListener";
    /** 0 never bound, 1 bound by the system, 2 unbound. */
    public static int state = 0;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Set to 1 here and to 2 on disconnect, and isEnabled in NotificationListenerUtils accepts
        // exactly 1, so a listener that was bound and then dropped reads as not enabled.
        state = 1;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        state = 2;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The database lookups and the BLE write stay off the main thread, with a fresh thread per
        // notification; the boolean that forward returns is discarded here.
        new Thread(() -> forward(sbn), "NotifyForward").start();
    }

    /** Sends the notification when its app, "Other apps" and the main switch are on; returns whether it did. */
    public boolean forward(StatusBarNotification sbn) {
        NotifyDao dao = NotifyRoomDatabase.Companion.getDatabase(getApplicationContext()).notifyDao();
        Notify main = dao.queryByAndroidPkgName(Notify.MAIN_SWITCH_PKG_NAME);
        Notify apps = dao.queryByAndroidPkgName(Notify.APP_SWITCH_PKG_NAME);
        Notify app = dao.queryByAndroidPkgName(sbn.getPackageName());
        // A missing row counts as off, so an app with no row in the database is never forwarded,
        // and nothing is forwarded until both switch rows exist.
        if (main == null || !main.isSwitchOn() || apps == null || !apps.isSwitchOn() || app == null || !app.isSwitchOn()) {
            return false;
        }
        // A null data sender means no GATT link is set up; the notification is dropped here rather
        // than queued for later.
        BleDataSender sender = BleConnectionManager.Companion.get(this).gattCallback.dataSender;
        if (sender == null) {
            Logger.i(TAG, "no BLE link, dropped " + sbn.getPackageName());
            return false;
        }
        Bundle extras = sbn.getNotification().extras;
        JSONObject json = new JSONObject();
        try {
            json.put("type", "notify");
            json.put("package", sbn.getPackageName());
            json.put("app", app.getAppName());
            // Bundle.getCharSequence with a default gives the empty string when the title or text
            // extra is absent or null.
            json.put("title", String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
            json.put("text", String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
            json.put("time", sbn.getPostTime());
        } catch (JSONException e) {
            return false;
        }
        // Locking on the shared characteristic keeps another forwarding thread from replacing its
        // value between setValue and writeCharacteristic. The returned value only tells whether
        // the write was started.
        synchronized (sender.characteristic) {
            sender.characteristic.setValue(json.toString().getBytes(StandardCharsets.UTF_8));
            return sender.gatt.writeCharacteristic(sender.characteristic);
        }
    }
}
