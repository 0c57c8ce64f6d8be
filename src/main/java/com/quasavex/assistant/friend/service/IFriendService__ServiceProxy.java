/*
 * Gives the service manager two hooks: collectService records the interface-to-implementation name
 * pair, and newInstance builds the implementation.
 */
package com.quasavex.assistant.friend.service;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.friend.impl.FriendServiceImpl;

import java.util.Map;

/**
 * Registers FriendServiceImpl as the implementation of IFriendService.
 */
public class IFriendService__ServiceProxy implements IServiceProxy<IFriendService> {

  @Override
  public void collectService(Map<String, String> collector) {
    // Both are plain class-name strings, so moving or renaming either class leaves this entry
    // stale.
    collector.put("com.quasavex.assistant.friend.service.IFriendService", "com.quasavex.assistant.friend.impl.FriendServiceImpl");
  }

  @Override
  public IFriendService newInstance() {
    // Each call builds a new instance; nothing here caches it.
    return new FriendServiceImpl();
  }
}
