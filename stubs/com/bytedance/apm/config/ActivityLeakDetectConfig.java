// Stand-in for the APM SDK: the activity-leak detection settings (no detection runs in the stand-in).
package com.bytedance.apm.config;

public class ActivityLeakDetectConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder gcDetectActivityLeak(boolean on) { return this; }
        public Builder reportActivityLeakEvent(boolean on) { return this; }
        public Builder waitDetectActivityTimeMs(long ms) { return this; }
        public Builder unbindActivityLeakSwitch(boolean on) { return this; }

        public ActivityLeakDetectConfig build() {
            return new ActivityLeakDetectConfig();
        }
    }
}
