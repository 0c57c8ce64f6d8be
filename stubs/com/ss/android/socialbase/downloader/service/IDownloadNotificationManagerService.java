// Stand-in for the socialbase downloader: the service that keeps and shows download notifications.
package com.ss.android.socialbase.downloader.service;

import android.app.Notification;
import android.util.SparseArray;

import app.download.notification.NotificationItem;

public interface IDownloadNotificationManagerService {
    void addNotification(NotificationItem item);

    void cancel(int downloadId);

    void cancelNotification(int downloadId);

    void clearNotification();

    SparseArray<NotificationItem> getAllNotificationItems();

    NotificationItem getNotificationItem(int notificationId);

    void hideNotification(int downloadId);

    void notifyByService(int downloadId, int status, Notification notification);

    NotificationItem removeNotification(int notificationId);
}
