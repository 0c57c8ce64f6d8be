// Stand-in for the recorder engine's trace helper: marks sections with android.os.Trace.
package com.vesdk.internal.core;

import android.os.Trace;

public class TraceUtil {
    public static void begin(String section) {
        Trace.beginSection(section);
    }

    public static void end() {
        Trace.endSection();
    }
}
