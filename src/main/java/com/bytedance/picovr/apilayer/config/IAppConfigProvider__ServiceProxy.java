/*
 * collectService maps IAppConfigProvider's qualified name to app.config.AppConfigProvider, a class
 * outside this package tree, and newInstance constructs one, giving the service manager both the
 * name pair and a factory.
 */
package com.bytedance.picovr.apilayer.config;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

import app.config.AppConfigProvider;

/**
 * Registers AppConfigProvider as the implementation of IAppConfigProvider.
 */
public class IAppConfigProvider__ServiceProxy implements IServiceProxy<IAppConfigProvider> {

  @Override
  public void collectService(Map<String, String> collector) {
    collector.put("com.bytedance.picovr.apilayer.config.IAppConfigProvider", "app.config.AppConfigProvider");
  }

  @Override
  public IAppConfigProvider newInstance() {
    return new AppConfigProvider();
  }
}
