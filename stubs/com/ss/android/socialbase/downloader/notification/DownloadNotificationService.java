// Stand-in for the socialbase downloader: the service that posts download notifications, holding those waiting to show.
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.util.SparseArray;

public class DownloadNotificationService {
    public final SparseArray<Notification> pendingNotifications = new SparseArray<>();

    public void postNotification(NotificationManager manager, int id, Notification notification) {
        manager.notify(id, notification);
    }
}
