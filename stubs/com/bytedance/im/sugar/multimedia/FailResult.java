// Stand-in for the IM SDK: why an attachment upload failed.
package com.bytedance.im.sugar.multimedia;

public class FailResult {
  private final String uuid;
  private final String mediaType;
  private final String reason;
  private final int position;
  private final boolean allDone;

  public FailResult(String uuid, String mediaType, String reason, int position, boolean allDone) {
    this.uuid = uuid;
    this.mediaType = mediaType;
    this.reason = reason;
    this.position = position;
    this.allDone = allDone;
  }

  public String getUuid() {
    return uuid;
  }

  public String getMediaType() {
    return mediaType;
  }

  public String getReason() {
    return reason;
  }

  public int getPosition() {
    return position;
  }

  public boolean isAllDone() {
    return allDone;
  }
}
