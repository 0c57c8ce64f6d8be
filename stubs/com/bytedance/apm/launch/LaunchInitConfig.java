// Stand-in for the APM SDK: what it would collect during the app's launch (nothing in the stand-in).
package com.bytedance.apm.launch;

public class LaunchInitConfig {
    public static class Builder {
        public Builder collectNetData() { return this; }
        public Builder collectPerfData() { return this; }
        public Builder collectTimingTrace() { return this; }
        public Builder setMaxCollectTimeMs(long ms) { return this; }

        public LaunchInitConfig build() {
            return new LaunchInitConfig();
        }
    }
}
