// Stand-in for the maker's utility library: the kind of network the device is on.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5), MOBILE_5G(6);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CompressType {
        NONE, GZIP
    }

    /** Posts data as contentType, gzipped when asked, and gives the answer's text. */
    public static String executePost(int maxLength, String url, byte[] data, CompressType compress, String contentType) throws Exception {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        headers.put("Content-Type", contentType);
        if (compress == CompressType.GZIP) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
                gzip.write(data);
            }
            data = out.toByteArray();
            headers.put("Content-Encoding", "gzip");
        }
        return NetworkClient.getDefault().post(url, data, headers, null);
    }

    /** Gets url and gives the answer's text; headers are name/value pairs, or null. */
    public static String executeGet(int maxLength, String url, boolean addCommonParams, boolean acceptGzip,
            java.util.List<android.util.Pair<String, String>> headers, boolean checkNetwork, Object reqContext) throws Exception {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (headers != null) {
            for (android.util.Pair<String, String> h : headers) {
                map.put(h.first, h.second);
            }
        }
        return NetworkClient.getDefault().get(url, map, null);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Only NONE, WIFI or MOBILE comes back here, because the connection's mobile subtype is
        // never read; the library's version also reports the mobile generation (MOBILE_2G to
        // MOBILE_5G).
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
