// Stand-in for the IM SDK: a file sent with a message.
package com.bytedance.im.core.model;

import java.util.HashMap;
import java.util.Map;

public class Attachment {
  private String localPath;
  private int uploadProgress;
  private int status;
  private String remoteUrl;
  private String encryptUrl;
  private String secretKey;
  private String algorithm;
  private String uri;
  private String vid;
  private String coverUri;
  private final Map<String, String> ext = new HashMap<>();

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public int getUploadProgress() {
    return uploadProgress;
  }

  public void setUploadProgress(int uploadProgress) {
    this.uploadProgress = uploadProgress;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getRemoteUrl() {
    return remoteUrl;
  }

  public void setRemoteUrl(String remoteUrl) {
    this.remoteUrl = remoteUrl;
  }

  public void setEncryptUrl(String encryptUrl) {
    this.encryptUrl = encryptUrl;
  }

  public void setSecretKey(String secretKey) {
    this.secretKey = secretKey;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  public void setCoverUri(String coverUri) {
    this.coverUri = coverUri;
  }

  public Map<String, String> getExt() {
    return ext;
  }

  public void updateExt(Map<String, String> values) {
    if (values != null) {
      ext.putAll(values);
    }
  }
}
