/*
 * Gates platform section tracing on a static flag; toggling the flag between beginSection and
 * endSection leaves sections unbalanced.
 */
package camera.control;

import android.os.Trace;

public class SystemTrace {

    public static boolean enabled;

    public static void beginSection(String section) {
        if (!enabled) return;
        Trace.beginSection(section);
    }

    public static void endSection() {
        if (!enabled) return;
        Trace.endSection();
    }
}
