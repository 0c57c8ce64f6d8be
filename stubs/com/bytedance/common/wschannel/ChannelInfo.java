// Stand-in for the frontier ws channel SDK: the settings of one channel (ids, urls, extras, headers).
package com.bytedance.common.wschannel;

import java.util.List;
import java.util.Map;

public class ChannelInfo {
    public int channelId;
    public String deviceId;
    public int aid;
    public long fpid;
    public String appKey;
    public String installId;
    public int appVersion;
    public List<String> urls;
    public Map<String, String> extras;
    public Map<String, String> headers;

    public static final class Builder {
        private final ChannelInfo info = new ChannelInfo();

        public static Builder create(int channelId) {
            Builder builder = new Builder();
            builder.info.channelId = channelId;
            return builder;
        }

        public Builder setDeviceId(String deviceId) { info.deviceId = deviceId; return this; }
        public Builder setAid(int aid) { info.aid = aid; return this; }
        public Builder setFPID(long fpid) { info.fpid = fpid; return this; }
        public Builder setAppKey(String appKey) { info.appKey = appKey; return this; }
        public Builder setInstallId(String installId) { info.installId = installId; return this; }
        public Builder setAppVersion(int version) { info.appVersion = version; return this; }
        public Builder urls(List<String> urls) { info.urls = urls; return this; }
        public Builder extras(Map<String, String> extras) { info.extras = extras; return this; }
        public Builder headers(Map<String, String> headers) { info.headers = headers; return this; }
        public ChannelInfo builder() { return info; }
    }
}
