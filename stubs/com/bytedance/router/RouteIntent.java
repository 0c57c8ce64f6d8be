// Stand-in for the maker's router: a route on its way, with the url, its parsed uri and the extras to pass on.
package com.bytedance.router;

import android.content.Intent;
import android.net.Uri;

public class RouteIntent {
    private final String originUrl;
    private final Uri uri;
    private final Intent extra;

    RouteIntent(String originUrl, Intent extra) {
        this.originUrl = originUrl;
        this.uri = Uri.parse(originUrl == null ? "" : originUrl);
        this.extra = extra;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getUrl() {
        return originUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getPath() {
        return uri.getPath();
    }

    public Intent getExtra() {
        return extra;
    }
}
