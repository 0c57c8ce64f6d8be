// Stand-in for the maker's push SDK: the app identity the push configuration hands over.
package com.bytedance.push;

public class AppInfo {
    private int aid;
    private String appName;
    private String channel;
    private String versionName;
    private int versionCode;
    private int updateVersionCode;

    public void setAid(int aid) { this.aid = aid; }

    public void setAppName(String appName) { this.appName = appName; }

    public void setChannel(String channel) { this.channel = channel; }

    public void setVersionName(String versionName) { this.versionName = versionName; }

    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }

    public void setUpdateVersionCode(int updateVersionCode) { this.updateVersionCode = updateVersionCode; }

    public int getAid() { return aid; }

    public String getChannel() { return channel; }
}
