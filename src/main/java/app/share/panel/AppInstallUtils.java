/*
 * Reports whether a package is installed by asking the package manager for its info; a
 * name-not-found failure means it is not installed.
 */
package app.share.panel;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a share target app is installed on the phone.
 */
public final class AppInstallUtils {
    private AppInstallUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or a null or empty name answers false without any lookup.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
