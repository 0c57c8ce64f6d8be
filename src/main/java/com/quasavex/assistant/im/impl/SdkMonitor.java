package com.quasavex.assistant.im.impl;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.metric.IImSDKMonitor;

import org.json.JSONObject;

/**
 * Routes the IM SDK's log calls into the app Logger, where a throwable raises the level to warning
 * and appends its toString to the message, while monitoring events are dropped.
 */
public final class SdkMonitor implements IImSDKMonitor {
  @Override
  public void alogd(String tag, String msg, Throwable throwable) {
    if (throwable != null) {
      Logger.w(tag, msg + ", " + throwable);
    } else {
      Logger.d(tag, msg);
    }
  }

  @Override
  public void alogi(String tag, String msg, Throwable throwable) {
    if (throwable != null) {
      Logger.w(tag, msg + ", " + throwable);
    } else {
      Logger.i(tag, msg);
    }
  }

  @Override
  public void monitorTeaEvent(String event, JSONObject data) {
  }
}
