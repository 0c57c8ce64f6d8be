// Stand-in for the video editor SDK's native log bridge: logs stay in the JVM.
package com.ss.android.ttve.log;

public class TELog2ClientInvoker {
    public static boolean toLogcat = true;

    public static void nativeInit() {
    }

    public static void nativeSetIsToLogcat(boolean enable) {
        toLogcat = enable;
    }
}
