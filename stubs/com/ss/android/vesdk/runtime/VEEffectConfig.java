// Stand-in for the effect engine's global switches: the values are kept, nothing renders.
package com.ss.android.vesdk.runtime;

import com.bef.effectsdk.FileResourceFinder;

public class VEEffectConfig {
    public static int effectLogLevel;
    public static boolean enableStickerAmazing;
    public static FileResourceFinder resourceFinder;
    public static String effectDir;
    public static String deviceName;

    public static void setEffectLogLevel(int level) {
        effectLogLevel = level;
    }

    public static void setEnableStickerAmazing(boolean enable) {
        enableStickerAmazing = enable;
    }

    public static void setResourceFinder(FileResourceFinder finder) {
        resourceFinder = finder;
    }

    public static void configEffect(String dir, String device) {
        effectDir = dir;
        deviceName = device;
    }
}
