/*
 * Lets IService lookups of INotificationProcessor resolve to NotificationProcessor, by name in
 * collectService and by construction in newInstance.
 */
package com.quasavex.assistant.im.notification;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/**
 * Registers NotificationProcessor as the implementation of INotificationProcessor.
 */
public class INotificationProcessor__ServiceProxy implements IServiceProxy<INotificationProcessor> {

  @Override
  public void collectService(Map<String, String> collector) {
    // Both strings are full class names, so renaming or moving either class needs this line
    // changed by hand.
    collector.put("com.quasavex.assistant.im.notification.INotificationProcessor", "com.quasavex.assistant.im.notification.NotificationProcessor");
  }

  @Override
  public INotificationProcessor newInstance() {
    return new NotificationProcessor();
  }
}
