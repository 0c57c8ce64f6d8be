// Stand-in for the ug share SDK: the Uri under which a local file is handed to another app.
package com.bytedance.ug.sdk.share.impl.utils;

import android.net.Uri;

public class ShareUtils {
    public static Uri getFileProviderUri(String path) {
        return FileUtils.getUriFromPath(ToolUtils.getApplication(), path, true);
    }
}
