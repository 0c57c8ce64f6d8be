// Stand-in for the Pitaya on-device ML SDK: host services the engine uses; this build registers none.
package com.bytedance.pitaya.thirdcomponent.stddelegate;

public final class PitayaInnerServiceProvider {
    private PitayaInnerServiceProvider() {
    }

    public static <T> T getService(Class<T> type) {
        return null;
    }
}
