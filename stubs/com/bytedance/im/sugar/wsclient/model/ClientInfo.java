// Stand-in for the IM SDK: who connects to the WebSocket channel, and where.
package com.bytedance.im.sugar.wsclient.model;

import java.util.List;
import java.util.Map;

public class ClientInfo {
  public String token;
  public String sessionId;
  public long fpid;
  public String appKey;
  public String deviceId;
  public Map<String, String> extra;
  public int appId;
  public String installId;
  public List<String> urls;
  public Map<String, String> headers;
}
