// Stand-in for the maker's network library: matches a request path against a list of delayed API paths.
package com.bytedance.ttnet.retrofit;

import java.util.Collection;

public final class RequestDelayHelper {
    private RequestDelayHelper() {
    }

    /** True when the url starts with one of the listed (non-empty) paths. */
    public static boolean isInDelayAPIList(String url, Collection<String> apiList) {
        if (url == null || apiList == null) {
            return false;
        }
        for (String api : apiList) {
            if (api != null && !api.isEmpty() && url.startsWith(api)) {
                return true;
            }
        }
        return false;
    }
}
