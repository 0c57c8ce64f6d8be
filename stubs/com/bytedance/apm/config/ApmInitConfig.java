// Stand-in for the APM SDK: its init config; the stand-in collects nothing, so the settings are taken and dropped.
package com.bytedance.apm.config;

import com.bytedance.apm.launch.LaunchInitConfig;

public class ApmInitConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder cacheBufferCount(int count) { return this; }
        public Builder traceExtraFlag(int flag) { return this; }
        public Builder traceExtraCollectTimeMs(long ms) { return this; }
        public Builder reportEvilMethodSwitch(boolean on) { return this; }
        public Builder evilMethodThresholdMs(long ms) { return this; }
        public Builder detectActivityLeak(ActivityLeakDetectConfig config) { return this; }
        public Builder maxValidPageLoadTimeMs(long ms) { return this; }
        public Builder fullFpsTracer(boolean on) { return this; }
        public Builder limitEvilMethodDepth(boolean on) { return this; }
        public Builder launchInitConfig(LaunchInitConfig config) { return this; }
        public Builder debugMode(boolean on) { return this; }

        public ApmInitConfig build() {
            return new ApmInitConfig();
        }
    }
}
