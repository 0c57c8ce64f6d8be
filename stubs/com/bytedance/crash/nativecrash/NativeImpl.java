// Stand-in for the crash SDK: its native crash library, which the stand-in does not load; marking the upload ended does nothing.
package com.bytedance.crash.nativecrash;

public final class NativeImpl {
    private NativeImpl() {
    }

    public static void setUploadEnd() {
    }
}
