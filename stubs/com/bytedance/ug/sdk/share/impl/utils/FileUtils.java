// Stand-in for the ug share SDK: turns a local path into a Uri.
package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static Uri getUriFromPath(Context context, String path, boolean forShare) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return Uri.fromFile(new File(path));
    }
}
