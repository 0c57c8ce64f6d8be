// Stand-in for the ug share SDK: tells web addresses from local paths.
package com.bytedance.ug.sdk.share.impl.utils;

public class HttpUtils {
    public static boolean isUrl(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }
}
