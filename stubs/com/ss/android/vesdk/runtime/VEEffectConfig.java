// Stand-in for the effect engine's global switches: the values are kept, nothing renders.
package com.ss.android.vesdk.runtime;

public class VEEffectConfig {
    public static int effectLogLevel;
    public static boolean enableStickerAmazing;

    public static void setEffectLogLevel(int level) {
        effectLogLevel = level;
    }

    public static void setEnableStickerAmazing(boolean enable) {
        enableStickerAmazing = enable;
    }
}
