// Stand-in for the IM SDK: how audio attachments are uploaded.
package com.bytedance.im.sugar.multimedia;

public class AudioUploadConfig {
  private int enableHttps;
  private boolean openBoe;

  public void setEnableHttps(int enableHttps) {
    this.enableHttps = enableHttps;
  }

  public void setOpenBoe(boolean openBoe) {
    this.openBoe = openBoe;
  }
}
