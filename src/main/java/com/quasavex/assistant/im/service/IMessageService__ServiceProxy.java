/*
 * Connects IMessageService to MessageServiceImpl, recording the full class names in collectService
 * and building the implementation in newInstance.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.im.impl.MessageServiceImpl;

import java.util.Map;

/**
 * Registers MessageServiceImpl as the implementation of IMessageService.
 */
public class IMessageService__ServiceProxy implements IServiceProxy<IMessageService> {

  @Override
  public void collectService(Map<String, String> collector) {
    collector.put("com.quasavex.assistant.im.service.IMessageService", "com.quasavex.assistant.im.impl.MessageServiceImpl");
  }

  @Override
  public IMessageService newInstance() {
    // A new instance per call; nothing here keeps it.
    return new MessageServiceImpl();
  }
}
