/*
 * Memberless abstract base type for notification entries held by the cache and service.
 */
package app.download.notification;

public abstract class NotificationItem {
}
