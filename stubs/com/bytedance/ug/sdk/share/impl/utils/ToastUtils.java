// Stand-in for the ug share SDK: shows the SDK's toasts.
package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** The id tells which SDK toast this is; the icon is not drawn by this plain toast. */
    public static void showToastWithIcon(Context context, int id, int iconRes, int textRes) {
        if (context != null) {
            Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
        }
    }
}
