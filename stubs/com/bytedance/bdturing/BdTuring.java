// Stand-in for the captcha SDK: kept with its config; no captcha is ever asked for here.
package com.bytedance.bdturing;

public class BdTuring {
    private static final BdTuring sInstance = new BdTuring();
    private BdTuringConfig mConfig;

    public static BdTuring getInstance() {
        return sInstance;
    }

    public BdTuring init(BdTuringConfig config) {
        mConfig = config;
        return this;
    }

    public BdTuringConfig getConfig() {
        return mConfig;
    }
}
