// Stand-in for the IM SDK: the state of one attachment upload.
package com.bytedance.im.sugar.multimedia;

import java.util.Map;

public class TaskRecord {
  private final String uuid;
  private final int position;
  private final int progress;
  private final String uri;
  private final Map<String, String> extSelfValues;

  public TaskRecord(String uuid, int position, int progress, String uri, Map<String, String> extSelfValues) {
    this.uuid = uuid;
    this.position = position;
    this.progress = progress;
    this.uri = uri;
    this.extSelfValues = extSelfValues;
  }

  public String getUuid() {
    return uuid;
  }

  public int getPosition() {
    return position;
  }

  public int getProgress() {
    return progress;
  }

  public String getUri() {
    return uri;
  }

  public String getRemoteUrl() {
    return uri;
  }

  public String getEncryptUrl() {
    return null;
  }

  public String getSecretKey() {
    return null;
  }

  public String getAlgorithm() {
    return null;
  }

  public String getVid() {
    return null;
  }

  public String getCoverUri() {
    return null;
  }

  public Map<String, String> getExtSelfValues() {
    return extSelfValues;
  }
}
