/*
 * Registers this SDK's id and a version string by reflectively calling registerSdk on an instance
 * of a class loaded by name, unless disableRegisterSdk ran first.
 */
package com.bytedance.ttnet.config;

import com.bytedance.common.utility.reflect.Reflect;

public class SDKConfig {
    private final static int TTNET_SID = 2616;
    private volatile static boolean enable = true;

    public static void disableRegisterSdk() {
        enable = false;
    }

    public static void registerSdk() {
        if (!enable) {
            return;
        }
        try {
            Object npth = Class.forName("com.bytedance.crash.Npth").newInstance();
            Reflect.on(npth).call("registerSdk", new Class[]{int.class, String.class}, TTNET_SID, "4.1.130.11-pico");
        } catch (Throwable t) {
            // Every failure, including the class being absent, is caught and printed, so
            // registerSdk never throws.
            t.printStackTrace();
        }
    }
}
