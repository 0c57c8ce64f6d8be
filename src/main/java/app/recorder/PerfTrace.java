package app.recorder;

import android.os.Trace;

/**
 * Brackets a recorder step in a system trace section.
 */
public final class PerfTrace {
    private PerfTrace() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
