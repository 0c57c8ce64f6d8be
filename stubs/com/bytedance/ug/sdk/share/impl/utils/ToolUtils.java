// Stand-in for the ug share SDK: asks the package manager whether an app is installed.
package com.bytedance.ug.sdk.share.impl.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class ToolUtils {
    public static boolean isInstalledApp(String packageName) {
        Context context = getApplication();
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
