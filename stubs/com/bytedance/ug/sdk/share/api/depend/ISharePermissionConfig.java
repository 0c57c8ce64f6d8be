// Stand-in for the ug share SDK: the host's permission checks and requests.
package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ISharePermissionConfig {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, ShareContent shareContent, RequestPermissionsCallback callback);
}
