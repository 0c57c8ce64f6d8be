// Stand-in for the push SDK: the common configuration the host app hands to push.
package com.bytedance.common.model;

import android.app.Application;

import com.bytedance.common.push.interfaze.AbProvider;

public class PushCommonConfiguration {
    public Application mApplication;
    public boolean mIsDebugMode;
    public AbProvider mAbProvider;
}
