/*
 * Reports whether the device has an active, connected network by reading ConnectivityManager's
 * active network info. Every method routes to the Context version, and callers need the
 * ACCESS_NETWORK_STATE permission.
 */
package app.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

public class NetworkUtils2
{
    private static final String LINE_SEP = System.getProperty("line.separator");
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // A missing connectivity service or no active network both count as offline and return
        // false.
        if (manager == null)
            info = null;
        else
            info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same check on the application context. */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkAvailable()
    {
        // Uses the application context held by LaunchApplication, so no caller context is needed.
        return isNetworkAvailable(com.bytedance.mpaas.app.LaunchApplication.getContext());
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkConnected()
    {
        return isNetworkAvailable();
    }
}
