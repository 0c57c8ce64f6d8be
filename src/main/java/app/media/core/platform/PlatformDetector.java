/*
 * Lowercases Build.HARDWARE and Build.BOARD joined by a space and matches vendor markers in a
 * fixed order.
 */
package app.media.core.platform;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the chip vendor from the hardware name.
 */
public class PlatformDetector {
    public enum Vendor { UNKNOWN, QCOM, MTK, CHRY }

    public static Vendor detect() {
        String hardware = (Build.HARDWARE + " " + Build.BOARD).toLowerCase(Locale.ROOT);
        // The checks run in order, so a name containing both qcom and chry counts as QCOM.
        if (hardware.contains("qcom") || hardware.contains("msm") || hardware.contains("sdm")) {
            return Vendor.QCOM;
        }
        // startsWith looks only at the start of HARDWARE, since BOARD follows the space; a board
        // name starting with mt does not count.
        if (hardware.startsWith("mt")) {
            return Vendor.MTK;
        }
        if (hardware.contains("chry")) {
            return Vendor.CHRY;
        }
        return Vendor.UNKNOWN;
    }
}
