// Stand-in for the captcha SDK: the settings it is started with.
package com.bytedance.bdturing;

import android.content.Context;

import com.bytedance.bdturing.net.HttpClient;

public class BdTuringConfig {
    public enum RegionType {
        REGION_CN, REGION_SINGAPOER, REGION_USA_EAST
    }

    public String appId;
    public String appName;
    public String appVersion;
    public String language;
    public String channel;
    public String deviceId;
    public String installId;
    public RegionType regionType;
    public HttpClient httpClient;
    public EventClient eventClient;
    public Context context;

    public static class Builder {
        private final BdTuringConfig config = new BdTuringConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder language(String language) {
            config.language = language;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder installId(String installId) {
            config.installId = installId;
            return this;
        }

        public Builder regionType(RegionType regionType) {
            config.regionType = regionType;
            return this;
        }

        public Builder httpClient(HttpClient httpClient) {
            config.httpClient = httpClient;
            return this;
        }

        public Builder eventClient(EventClient eventClient) {
            config.eventClient = eventClient;
            return this;
        }

        public BdTuringConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
