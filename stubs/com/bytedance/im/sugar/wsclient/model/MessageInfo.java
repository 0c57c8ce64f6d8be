// Stand-in for the IM SDK: a message for the WebSocket channel.
package com.bytedance.im.sugar.wsclient.model;

import java.util.HashMap;
import java.util.Map;

public class MessageInfo {
  private final long seqid;
  private final long logid;
  private final int service;
  private final int method;
  private final String payloadEncoding;
  private final String payloadType;
  private final byte[] payload;
  private final int cmd;
  private final Map<String, String> headers = new HashMap<>();

  public MessageInfo(long seqid, long logid, int service, int method, String payloadEncoding, String payloadType,
      byte[] payload, int cmd) {
    this.seqid = seqid;
    this.logid = logid;
    this.service = service;
    this.method = method;
    this.payloadEncoding = payloadEncoding;
    this.payloadType = payloadType;
    this.payload = payload;
    this.cmd = cmd;
  }

  public long getSeqid() {
    return seqid;
  }

  public long getLogid() {
    return logid;
  }

  public int getService() {
    return service;
  }

  public int getMethod() {
    return method;
  }

  public String getPayloadEncoding() {
    return payloadEncoding;
  }

  public String getPayloadType() {
    return payloadType;
  }

  public byte[] getPayload() {
    return payload;
  }

  public int getCmd() {
    return cmd;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public void addHeaders(String key, String value) {
    headers.put(key, value);
  }
}
