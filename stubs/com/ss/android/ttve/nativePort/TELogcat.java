// Stand-in for the video editor SDK's native log level switch.
package com.ss.android.ttve.nativePort;

public class TELogcat {
    public static byte logLevel;

    public static void setLogLevel(byte level) {
        logLevel = level;
    }
}
