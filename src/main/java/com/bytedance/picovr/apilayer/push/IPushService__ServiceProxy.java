/*
 * collectService records IPushService's qualified name against PushService's in the host
 * implementation package, and newInstance returns a new PushService; the service manager uses the
 * pair to resolve IPushService.
 */
package com.bytedance.picovr.apilayer.push;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.quasavex.host.impl.PushService;

import java.util.Map;

/**
 * Registers PushService as the implementation of IPushService.
 */
public class IPushService__ServiceProxy implements IServiceProxy<IPushService> {

  @Override
  public void collectService(Map<String, String> collector) {
  collector.put("com.bytedance.picovr.apilayer.push.IPushService","com.bytedance.quasavex.host.impl.PushService");
}

  @Override
  public IPushService newInstance() {
    return new PushService();
  }
}
