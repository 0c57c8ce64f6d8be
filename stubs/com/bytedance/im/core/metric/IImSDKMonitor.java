// Stand-in for the IM SDK: where it logs and reports events.
package com.bytedance.im.core.metric;

import org.json.JSONObject;

public interface IImSDKMonitor {
  void alogd(String tag, String msg, Throwable throwable);

  void alogi(String tag, String msg, Throwable throwable);

  void monitorTeaEvent(String event, JSONObject data);
}
