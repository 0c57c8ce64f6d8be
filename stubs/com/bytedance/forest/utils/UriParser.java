// Stand-in for Forest's url parser: "<prefix>/<channel>/<bundle path>" in a url's path.
package com.bytedance.forest.utils;

import android.net.Uri;

import com.bytedance.forest.model.GeckoModel;

public final class UriParser {
    public static final UriParser INSTANCE = new UriParser();

    private UriParser() {
    }

    public GeckoModel parseChannelBundleByPrefix(String url, String prefix) {
        if (url == null || prefix == null) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        int at = path.indexOf(prefix);
        if (at < 0) {
            return null;
        }
        String rest = path.substring(at + prefix.length());
        while (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash == rest.length() - 1) {
            return null;
        }
        return new GeckoModel(rest.substring(0, slash), rest.substring(slash + 1));
    }
}
