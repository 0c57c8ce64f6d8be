// Stand-in for the account SDK: a small cache of request results with an expiry time.
package com.bytedance.sdk.account.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonRequestCacheHelper {
    private static final CommonRequestCacheHelper sInstance = new CommonRequestCacheHelper();
    private final Map<String, Object[]> mCache = new ConcurrentHashMap<>();

    public static CommonRequestCacheHelper getInstance() {
        return sInstance;
    }

    public void putCache(String key, Object extra, String value, long expireAt) {
        mCache.put(key, new Object[]{value, expireAt});
    }

    public String getCache(String key) {
        Object[] entry = mCache.get(key);
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
            return null;
        }
        return (String) entry[0];
    }
}
