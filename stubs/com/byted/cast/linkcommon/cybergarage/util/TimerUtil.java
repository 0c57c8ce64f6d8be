// Stand-in for the casting SDK's UPnP stack: sleeps the given milliseconds.
package com.byted.cast.linkcommon.cybergarage.util;

public class TimerUtil {
    public static void waitTime(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
