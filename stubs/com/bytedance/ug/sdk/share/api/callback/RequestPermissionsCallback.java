// Stand-in for the ug share SDK: the result of a permission request made for a share.
package com.bytedance.ug.sdk.share.api.callback;

public interface RequestPermissionsCallback {
    void onGranted();

    void onDenied(String permission);
}
