// Stand-in for the maker's router: holds the application context that SmartRouter.init was given.
package com.bytedance.router;

import android.content.Context;

public class RouteManager {
    private static final RouteManager sInstance = new RouteManager();
    private Context mContext;

    public static RouteManager getInstance() {
        return sInstance;
    }

    void init(Context context) {
        mContext = context;
    }
}
