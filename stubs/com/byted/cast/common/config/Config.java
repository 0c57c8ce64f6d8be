// Stand-in for the casting SDK's configuration: values set on the builder are read back.
package com.byted.cast.common.config;

import com.byted.cast.common.api.IAppStateListener;
import com.byted.cast.common.api.ILogger;
import com.byted.cast.common.api.IMonitor;

public class Config {
    private String appId;
    private String appSecret;
    private String lelinkAppId;
    private String lelinkAppSecret;
    private boolean enablePlaying;
    private boolean callbackMediaStream;
    private String deviceId;
    private String projectId;
    private String licensePath;
    private String localProtocols;
    private String serviceName;
    private boolean enableDebug;
    private IAppStateListener appStateListener;
    private ILogger logger;
    private IMonitor monitor;
    private String privateChannel;
    private java.util.Map<String, String> identityMap;
    private long bdLinkDiskCacheDetectIntervalMills;

    public String getAppId() { return appId; }
    public String getAppSecret() { return appSecret; }
    public String getLelinkAppId() { return lelinkAppId; }
    public String getLelinkAppSecret() { return lelinkAppSecret; }
    public boolean isEnablePlaying() { return enablePlaying; }
    public boolean isCallbackMediaStream() { return callbackMediaStream; }
    public String getDeviceId() { return deviceId; }
    public String getProjectId() { return projectId; }
    public String getLicensePath() { return licensePath; }
    public String getLocalProtocols() { return localProtocols; }
    public String getServiceName() { return serviceName; }
    public boolean isEnableDebug() { return enableDebug; }
    public IAppStateListener getAppStateListener() { return appStateListener; }
    public ILogger getLogger() { return logger; }
    public IMonitor getMonitor() { return monitor; }
    public String getPrivateChannel() { return privateChannel; }
    public java.util.Map<String, String> getIdentityMap() { return identityMap; }
    public long getBDLinkDiskCacheDetectIntervalMills() { return bdLinkDiskCacheDetectIntervalMills; }

    public static class Builder {
        private final Config config = new Config();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppSecret(String secret) { config.appSecret = secret; return this; }
        public Builder setLelinkAppId(String id) { config.lelinkAppId = id; return this; }
        public Builder setLelinkAppSecret(String secret) { config.lelinkAppSecret = secret; return this; }
        public Builder enablePlaying(boolean enable) { config.enablePlaying = enable; return this; }
        public Builder enableCallbackMediaStream(boolean enable) { config.callbackMediaStream = enable; return this; }
        public Builder setDeviceId(String deviceId) { config.deviceId = deviceId; return this; }
        public Builder setProjectId(String projectId) { config.projectId = projectId; return this; }
        public Builder setLicensePath(String path) { config.licensePath = path; return this; }
        public Builder setLocalProtocols(String protocols) { config.localProtocols = protocols; return this; }
        public Builder setServiceName(String name) { config.serviceName = name; return this; }
        public Builder enableDebug(boolean enable) { config.enableDebug = enable; return this; }
        public Builder setAppStateListener(IAppStateListener l) { config.appStateListener = l; return this; }
        public Builder setLogger(ILogger logger) { config.logger = logger; return this; }
        public Builder setMonitor(IMonitor monitor) { config.monitor = monitor; return this; }
        public Builder setBDLinkDiskCacheDetectIntervalMills(long mills) { config.bdLinkDiskCacheDetectIntervalMills = mills; return this; }

        public Config build() { return config; }
    }
}
