/*
 * Connects IConversationService to ConversationServiceImpl, naming both by full class name in
 * collectService and constructing the implementation in newInstance.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.im.impl.ConversationServiceImpl;

import java.util.Map;

/**
 * Registers ConversationServiceImpl as the implementation of IConversationService.
 */
public class IConversationService__ServiceProxy implements IServiceProxy<IConversationService> {

  @Override
  public void collectService(Map<String, String> collector) {
    // These strings don't follow renames, so moving either class means editing them by hand.
    collector.put("com.quasavex.assistant.im.service.IConversationService", "com.quasavex.assistant.im.impl.ConversationServiceImpl");
  }

  @Override
  public IConversationService newInstance() {
    return new ConversationServiceImpl();
  }
}
