/*
 * Maps IHmdManageService to HmdManageService for the service manager: collectService adds the pair
 * of qualified names, and newInstance builds a new HmdManageService. The names are unchecked
 * strings, so they must follow any class move.
 */
package com.bytedance.picovr.apilayer.hmd;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.connect.ble.HmdManageService;

import java.util.Map;

/**
 * Registers HmdManageService as the implementation of IHmdManageService.
 */
public class IHmdManageService__ServiceProxy implements IServiceProxy<IHmdManageService> {

  @Override
  public void collectService(Map<String, String> collector) {
    collector.put("com.bytedance.picovr.apilayer.hmd.IHmdManageService", "com.quasavex.assistantphone.connect.ble.HmdManageService");
  }

  @Override
  public IHmdManageService newInstance() {
    return new HmdManageService();
  }
}
