// Stand-in for the third-party login framework: asks the package manager whether an app is installed.
package tt.com.bytedance.sdk.account.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
