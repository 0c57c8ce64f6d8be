package com.bytedance.picovr.apilayer.store;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.bytedance.store.service.PicoStoreService;

import java.util.Map;

/**
 * Registers PicoStoreService as the implementation of IPicoStoreService; newInstance returns a new
 * instance on every call.
 */
public class IPicoStoreService__ServiceProxy implements IServiceProxy<IPicoStoreService> {

  @Override
  public void collectService(Map<String, String> collector) {
  collector.put("com.bytedance.picovr.apilayer.store.IPicoStoreService","com.quasavex.bytedance.store.service.PicoStoreService");
}

  @Override
  public IPicoStoreService newInstance() {
    return new PicoStoreService();
  }
}
