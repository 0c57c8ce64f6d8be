// Stand-in for the payment SDK core: the app versions its reports carry.
package com.bytedance.pipo.pipocore.utils;

public final class ReportUtil {
    public static class AppInfo {
        public final String versionCode;
        public final String updateVersionCode;

        public AppInfo(String versionCode, String updateVersionCode) {
            this.versionCode = versionCode;
            this.updateVersionCode = updateVersionCode;
        }
    }
}
