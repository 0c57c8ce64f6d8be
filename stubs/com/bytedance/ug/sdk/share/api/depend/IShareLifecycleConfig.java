// Stand-in for the ug share SDK: gives the SDK the activity on top.
package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

public interface IShareLifecycleConfig {
    Activity getTopActivity();
}
