// Stand-in for the maker's analytics SDK: the app id, channel and name the analytics run under.
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private String appName;
    private boolean autoStart;
    private UriConfig uriConfig;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public boolean isAutoStart() { return autoStart; }
    public UriConfig getUriConfig() { return uriConfig; }
    public void setUriConfig(UriConfig uriConfig) { this.uriConfig = uriConfig; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
}
