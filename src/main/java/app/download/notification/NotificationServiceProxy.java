/*
 * Singleton that implements the download notification manager service by forwarding every call
 * unchanged to a delegate taken from ServiceRegistry. It adds no logic of its own. Results,
 * including the nullable ones, come straight from the delegate, and every call dereferences the
 * delegate directly. So a service must be registered before the first use of the proxy.
 */
package app.download.notification;

import android.app.Notification;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.service.IDownloadNotificationManagerService;

import app.download.service.ServiceRegistry;

public class NotificationServiceProxy implements IDownloadNotificationManagerService {
    /**
     * Resolved once, when the instance is built, and not looked up again per call.
     */
    public IDownloadNotificationManagerService delegate = ServiceRegistry.getService(IDownloadNotificationManagerService.class);

    public static volatile NotificationServiceProxy instance;

    /**
     * Double-checked locking on the volatile field means concurrent first calls still build just
     * one proxy.
     */
    public static NotificationServiceProxy getInstance() {
        if (instance == null) {
            synchronized (NotificationServiceProxy.class) {
                if (instance == null) {
                    instance = new NotificationServiceProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void addNotification(NotificationItem notificationItem) {
        delegate.addNotification(notificationItem);
    }

    @Override
    public void cancel(int downloadId) {
        delegate.cancel(downloadId);
    }

    @Override
    public void cancelNotification(int downloadId){
        delegate.cancelNotification(downloadId);
    }

    @Override
    public void clearNotification() {
        delegate.clearNotification();
    }

    @Nullable
    @Override
    public SparseArray<NotificationItem> getAllNotificationItems() {
        return delegate.getAllNotificationItems();
    }

    @Nullable
    @Override
    public NotificationItem getNotificationItem(int notificationId) {
        return delegate.getNotificationItem(notificationId);
    }

    @Override
    public void hideNotification(int downloadId) {
        delegate.hideNotification(downloadId);
    }

    @Override
    public void notifyByService(int downloadId, int status, Notification notification) {
        delegate.notifyByService(downloadId, status, notification);
    }

    @Nullable
    @Override
    public NotificationItem removeNotification(int notificationId) {
        return delegate.removeNotification(notificationId);
    }
}
