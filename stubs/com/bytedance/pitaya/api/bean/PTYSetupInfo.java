// Stand-in for the Pitaya on-device ML SDK: the host's ids handed to setup.
package com.bytedance.pitaya.api.bean;

import com.bytedance.pitaya.api.PTYDIDCallback;
import com.bytedance.pitaya.api.PTYUIDCallback;

public class PTYSetupInfo {
    public String aid;
    public String appVersion;
    public String channel;
    public PTYDIDCallback didCallback;
    public PTYUIDCallback uidCallback;

    public static class Builder {
        private final PTYSetupInfo info = new PTYSetupInfo();

        public Builder aid(String aid) { info.aid = aid; return this; }

        public Builder appVersion(String appVersion) { info.appVersion = appVersion; return this; }

        public Builder channel(String channel) { info.channel = channel; return this; }

        public Builder didCallback(PTYDIDCallback callback) { info.didCallback = callback; return this; }

        public Builder uidCallback(PTYUIDCallback callback) { info.uidCallback = callback; return this; }

        public PTYSetupInfo build() { return info; }
    }
}
