// Stand-in for the maker's push SDK: one received push message, its open url and extra JSON.
package com.bytedance.push;

public class PushBody {
    public long id;
    public String open_url;
    public String extra;

    public String getExtra() {
        return extra;
    }
}
