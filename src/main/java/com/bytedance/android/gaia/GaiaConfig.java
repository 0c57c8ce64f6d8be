/*
 * Holds one volatile process-wide flag, so a write on any thread is seen by reads on others,
 * saying whether slide-back is off for mouse input.
 */
package com.bytedance.android.gaia;

/**
 * Process-wide switches of the gaia base pages.
 */
public final class GaiaConfig {
    private static volatile boolean disableMouseSlideBack;

    private GaiaConfig() {
    }

    public static void setDisableMouseSlideBack(boolean disable) {
        disableMouseSlideBack = disable;
    }

    public static boolean disableSlideBackWhenUseMouse() {
        return disableMouseSlideBack;
    }
}
