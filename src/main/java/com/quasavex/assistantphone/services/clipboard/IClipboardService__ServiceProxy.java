/*
 * Registers ClipboardService as the implementation for the IClipboardService name with the service
 * manager's collector, and creates instances on request.
 */
package com.quasavex.assistantphone.services.clipboard;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IClipboardService__ServiceProxy implements IServiceProxy<IClipboardService> {

  @Override
  public void collectService(Map<String, String> collector) {
  collector.put("com.quasavex.assistantphone.services.clipboard.IClipboardService","com.quasavex.assistantphone.services.clipboard.ClipboardService");
}

  @Override
  public IClipboardService newInstance() {
    // Builds a fresh instance on every call; nothing is cached here.
    return new ClipboardService();
  }
}
