// Stand-in for the ALog logging library: holds its config; lines already go to android.util.Log.
package com.ss.android.agilelogger;

public class ALog {
    public static ALogConfig sConfig;

    public static void asyncFlush() {
    }
}
