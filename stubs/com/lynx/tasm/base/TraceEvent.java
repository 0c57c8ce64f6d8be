// Stand-in for the Lynx engine's trace sections: there is no tracer here, so a section's begin (a) and end (c) record nothing.
package com.lynx.tasm.base;

public class TraceEvent {
    public static void a(long category, String name) {
    }

    public static void c(long category, String name) {
    }
}
