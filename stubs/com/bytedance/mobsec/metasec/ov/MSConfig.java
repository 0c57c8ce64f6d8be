// Stand-in for the security SDK: its config, built from the app id and key.
package com.bytedance.mobsec.metasec.ov;

public class MSConfig {
    public static class Builder {
        public final String appId;
        public final String licence;
        public final int mode;

        public Builder(String appId, String licence, int mode) {
            this.appId = appId;
            this.licence = licence;
            this.mode = mode;
        }
    }
}
