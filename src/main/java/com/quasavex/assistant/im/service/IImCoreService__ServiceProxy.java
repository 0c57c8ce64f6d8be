/*
 * Connects IImCoreService to ImCoreServiceImpl: the pair of class names goes into the collector
 * map, and newInstance returns a new implementation each time it is called.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.im.impl.ImCoreServiceImpl;

import java.util.Map;

/**
 * Registers ImCoreServiceImpl as the implementation of IImCoreService.
 */
public class IImCoreService__ServiceProxy implements IServiceProxy<IImCoreService> {

  @Override
  public void collectService(Map<String, String> collector) {
    collector.put("com.quasavex.assistant.im.service.IImCoreService", "com.quasavex.assistant.im.impl.ImCoreServiceImpl");
  }

  @Override
  public IImCoreService newInstance() {
    return new ImCoreServiceImpl();
  }
}
