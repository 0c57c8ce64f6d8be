// Stand-in for the IM SDK: why a request failed.
package com.bytedance.im.core.model;

public class IMError {
  private final int code;
  private final String statusMsg;

  public IMError(int code, String statusMsg) {
    this.code = code;
    this.statusMsg = statusMsg;
  }

  public int getCode() {
    return code;
  }

  public String getStatusMsg() {
    return statusMsg;
  }
}
