/*
 * collectService gives the service manager the IStargateService name paired with
 * StargateService's, and newInstance constructs a new StargateService; lookups of IStargateService
 * resolve through this pair and factory.
 */
package com.bytedance.picovr.apilayer.stargate;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.picovr.stargate.StargateService;

import java.util.Map;

/**
 * Registers StargateService as the implementation of IStargateService.
 */
public class IStargateService__ServiceProxy implements IServiceProxy<IStargateService> {

  @Override
  public void collectService(Map<String, String> collector) {
    collector.put("com.bytedance.picovr.apilayer.stargate.IStargateService", "com.bytedance.picovr.stargate.StargateService");
  }

  @Override
  public IStargateService newInstance() {
    return new StargateService();
  }
}
