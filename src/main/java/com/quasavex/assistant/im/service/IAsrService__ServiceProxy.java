/*
 * Connects IAsrService to AsrServiceImpl: collectService records the pair by full class name, and
 * newInstance builds the implementation.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.im.impl.AsrServiceImpl;

import java.util.Map;

/**
 * Registers AsrServiceImpl as the implementation of IAsrService.
 */
public class IAsrService__ServiceProxy implements IServiceProxy<IAsrService> {

  @Override
  public void collectService(Map<String, String> collector) {
    collector.put("com.quasavex.assistant.im.service.IAsrService", "com.quasavex.assistant.im.impl.AsrServiceImpl");
  }

  @Override
  public IAsrService newInstance() {
    // Nothing is cached here, so each call returns a new object.
    return new AsrServiceImpl();
  }
}
