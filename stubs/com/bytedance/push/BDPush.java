// Stand-in for the maker's push SDK: there is no push channel; the service only remembers whether it was
// initialised (TTPush.init) and started.
package com.bytedance.push;

import java.util.Map;

public final class BDPush {
    private static final PushService SERVICE = new PushService();

    private BDPush() {
    }

    public static PushService getPushService() {
        return SERVICE;
    }

    public static final class PushService {
        volatile boolean initialized;
        private volatile boolean started;

        public boolean isPushInit() {
            return initialized;
        }

        public boolean isPushStarted() {
            return started;
        }

        public void start(Map<String, String> params, boolean fromBackground) {
            started = true;
        }
    }
}
