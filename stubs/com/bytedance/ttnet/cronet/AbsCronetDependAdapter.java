// Stand-in for the maker's network library: base of the app's Cronet dependency; logs through android.util.Log.
package com.bytedance.ttnet.cronet;

import android.util.Log;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

public abstract class AbsCronetDependAdapter implements ICronetDepend {
    @Override
    public void loggerD(String tag, String msg) {
        if (loggerDebug()) {
            Log.d(tag, msg);
        }
    }
}
