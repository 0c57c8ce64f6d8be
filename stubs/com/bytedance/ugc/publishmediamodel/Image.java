// Stand-in for the maker's UGC publish model: an image given by a remote url or a local uri.
package com.bytedance.ugc.publishmediamodel;

import java.io.Serializable;
import java.util.List;

public class Image implements Serializable {
    public String url;
    public String local_uri;
    public int width;
    public int height;
    public List<UrlItem> url_list;
    public transient org.json.JSONObject extras;

    public boolean isLocal() {
        return local_uri != null && local_uri.length() > 0;
    }

    public static class UrlItem implements Serializable {
        public String url;
    }
}
