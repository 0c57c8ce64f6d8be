/*
 * Declares the notification contract: one onReceive per source (IM message, or friend push with
 * its text), cancel by identifier, clear all, and a plain title-and-text notification.
 */
package com.quasavex.assistant.im.notification

import app.im.notification.NotificationIdentifier
import com.bytedance.im.core.model.Message
import com.bytedance.news.common.service.manager.IService
import com.quasavex.assistant.friend.model.PushMessage

/**
 * Turns IM messages and friend pushes into notifications.
 */
interface INotificationProcessor : IService {
    fun onReceive(imMsg: Message)

    fun onReceive(message: PushMessage?, desc: String)

    fun cancel(identifier: NotificationIdentifier)

    fun clearAll()

    fun showSimpleNotification(title: String, desc: String)
}
