// Stand-in for the APM SDK: its start config; the app's ids and listeners are kept, the collection switches dropped.
package com.bytedance.apm.config;

import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.listener.IApmLogListener;
import com.bytedance.apm.listener.IApmStartListener;

import java.util.List;

public class ApmStartConfig {
    public final int aid;
    public final String deviceId;
    public final String channel;
    public final IDynamicParams dynamicParams;
    public final IApmStartListener startListener;
    public final IApmLogListener logListener;

    ApmStartConfig(Builder builder) {
        aid = builder.aid;
        deviceId = builder.deviceId;
        channel = builder.channel;
        dynamicParams = builder.dynamicParams;
        startListener = builder.startListener;
        logListener = builder.logListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int aid;
        private String deviceId;
        private String channel;
        private IDynamicParams dynamicParams;
        private IApmStartListener startListener;
        private IApmLogListener logListener;

        public Builder aid(int aid) { this.aid = aid; return this; }
        public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder channel(String channel) { this.channel = channel; return this; }
        public Builder dynamicParams(IDynamicParams params) { this.dynamicParams = params; return this; }
        public Builder apmStartListener(IApmStartListener listener) { this.startListener = listener; return this; }
        public Builder apmLogListener(IApmLogListener listener) { this.logListener = listener; return this; }
        public Builder appVersion(String version) { return this; }
        public Builder updateVersionCode(String code) { return this; }
        public Builder useDefaultTTNetImpl(boolean on) { return this; }
        public Builder batteryDetect(boolean on) { return this; }
        public Builder blockDetect(boolean on) { return this; }
        public Builder enableTrafficDetect(boolean on) { return this; }
        public Builder exceptionTrafficDetect(boolean on) { return this; }
        public Builder blockThresholdMs(long ms) { return this; }
        public Builder widget(Object widget) { return this; }
        public Builder configFetchUrl(List<String> urls) { return this; }
        public Builder defaultReportUrls(List<String> urls) { return this; }
        public Builder exceptionLogDefaultReportUrls(List<String> urls) { return this; }

        public ApmStartConfig build() {
            return new ApmStartConfig(this);
        }
    }
}
