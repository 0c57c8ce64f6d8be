/*
 * Compares a peer's integer version string against MRC_CONTEXT_VERSION (1) and returns one of the
 * three CompatStatus constants; the platform is only null-checked and logged.
 */
package com.quasavex.mrc.business.utils;

public final class CompatChecker {
    public static final int CompatStatus_MRC_NEED_UPDATE = 1;
    public static final int CompatStatus_NO_NEED_UPDATE = 0;
    public static final int CompatStatus_PHONE_NEED_UPDATE = 2;
    public static final CompatChecker INSTANCE = new CompatChecker();
    public static final int MRC_CONTEXT_VERSION = 1;

    private CompatChecker() {
    }

    public final int check(String platform, String peerVersion) {
        int peer;
        // Missing input is treated as compatible (0).
        if (platform == null || peerVersion == null) {
            return 0;
        }
        // Any dotted version such as "1.2" is treated as 0 and so yields 1. A non-numeric value
        // without a dot makes Integer.parseInt throw NumberFormatException.
        if (peerVersion.contains(".")) {
            peer = 0;
        } else {
            peer = Integer.parseInt(peerVersion);
        }
        LogUtils.INSTANCE.d(CompatChecker.class.getSimpleName(), "CompatChecker.check(Platform: " + platform + ", Peer: " + peer + ")");
        // The literal 1 is MRC_CONTEXT_VERSION. Peer 0 returns CompatStatus_MRC_NEED_UPDATE, peer
        // 3 returns CompatStatus_PHONE_NEED_UPDATE, and peer 1 returns 0.
        if (1 > peer) {
            return 1;
        }
        if (1 < peer) {
            return 2;
        }
        return 0;
    }
}
