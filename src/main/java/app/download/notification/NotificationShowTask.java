/*
 * Runnable that posts one pending notification held by a DownloadNotificationService. It takes the
 * entry for its id out of the service's pendingNotifications while holding that array's lock, then
 * posts it through the service with the given NotificationManager. If nothing is pending for the
 * id, it does nothing.
 */
package app.download.notification;

import android.app.Notification;
import android.app.NotificationManager;

import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

public class NotificationShowTask implements Runnable {

    public final DownloadNotificationService service;
    public final NotificationManager manager;
    public final int notificationId;

    public NotificationShowTask(DownloadNotificationService service, NotificationManager manager, int id) {
        this.service = service;
        this.manager = manager;
        this.notificationId = id;
    }

    @Override
    public void run() {
        int id = notificationId;
        Notification notification;
        // The get and remove happen in one synchronized block. No other code locking the pending notifications can
        // act between them.
        synchronized (service.pendingNotifications) {
            notification = service.pendingNotifications.get(id);
            service.pendingNotifications.remove(id);
        }
        // Null means no entry was pending, for example because another task for the same id
        // already took it, so each pending entry is posted by at most one task.
        if (notification != null) {
            service.postNotification(manager, id, notification);
        }
    }
}
