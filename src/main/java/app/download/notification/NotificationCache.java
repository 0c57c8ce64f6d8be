/*
 * Process-wide singleton holding notification items and start times keyed by int id in
 * SparseArrays. Removal locks the notifications array itself, so other code synchronizing on it
 * sees each get-and-remove as one step.
 */
package app.download.notification;

import android.util.SparseArray;

import app.util.AppUtils2;

public class NotificationCache {
    public static volatile NotificationCache instance;
    public final SparseArray<Long> startTimes = new SparseArray<>();
    public final SparseArray<NotificationItem> notifications = new SparseArray<>();

    public static NotificationCache getInstance() {
        if (instance == null) {
            synchronized (NotificationCache.class) {
                if (instance == null) {
                    instance = new NotificationCache();
                }
            }
        }
        return instance;
    }

    public NotificationItem removeNotification(int notificationId) {
        // Id 0 is treated as no notification and gives null without touching the array. Otherwise
        // it returns the removed item, or null if none, and logs only on a real removal.
        if (notificationId == 0) return null;
        NotificationItem item;
        synchronized (notifications) {
            item = notifications.get(notificationId);
            if (item != null) {
                notifications.remove(notificationId);
                AppUtils2.logDebug("removeNotificationId ", String.valueOf(notificationId), "DownloaderLogger");
            }
        }
        return item;
    }
}
