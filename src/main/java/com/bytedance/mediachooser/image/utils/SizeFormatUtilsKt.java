/*
 * Turns a byte count into a short size label in brackets: kilobytes below 1000 K, megabytes above,
 * and an empty string for zero or negative input.
 */
package com.bytedance.mediachooser.image.utils;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * 格式化字节大小
 */
public final class SizeFormatUtilsKt {

    public static final String formatSize(long bytes) {
        if (bytes <= 0) {
            return "";
        }
        // Division truncates, so 1536 bytes gives "（1K）". From 1,024,000 bytes the label switches
        // to megabytes.
        long kilobytes = bytes / 1024;
        if (kilobytes < 1000) {
            return "（" + kilobytes + "K）";
        }
        float megabytes = (((float) bytes) / 1024) / 1024;
        String str = "%.1f";
        // Below 100 MB one decimal is kept, so 5,242,880 bytes gives "（5.0M）". The default locale
        // sets the decimal mark. From 100 MB the value is cut to whole megabytes.
        if (((double) megabytes) < 100.0d) {
            StringBuilder builder = new StringBuilder().append((char) 65288);
            String format = String.format(str, Arrays.copyOf(new Object[]{Float.valueOf(megabytes)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            builder.append(format);
            builder.append("M）");
            str = builder.toString();
        } else {
            StringBuilder builder2 = new StringBuilder().append((char) 65288);
            builder2.append((int) megabytes);
            builder2.append("M）");
            str = builder2.toString();
        }
        return str;
    }
}
