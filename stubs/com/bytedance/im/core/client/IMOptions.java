// Stand-in for the IM SDK: its start-up options.
package com.bytedance.im.core.client;

public class IMOptions {
  public String httpHost;
  public int netType;
  public int authType;
  public boolean logPrivacy;
  public int[] supportInboxType;
  public boolean isSwitchToForegroundPullMsg;
  public String passWord;
  public boolean isNetChangePullMsg;
  public int msgOrderIndexMode;
  public int wsMaxRetry;
  public boolean autoMergeAttachment;
  public boolean reportDBMetricByTea;
  public boolean isOpenReadInfoQuery;
  public boolean isNewMemberCalculateInRead;
}
