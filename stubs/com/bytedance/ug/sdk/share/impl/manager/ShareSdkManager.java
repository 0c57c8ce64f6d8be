// Stand-in for the ug share SDK: holds the share event callback of the share in progress.
package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;

public class ShareSdkManager {
    private static final ShareSdkManager INSTANCE = new ShareSdkManager();
    private ShareEventCallback mShareEventCallback;

    public static ShareSdkManager getInstance() {
        return INSTANCE;
    }

    public ShareEventCallback getShareEventCallback() {
        return mShareEventCallback;
    }

    public void setShareEventCallback(ShareEventCallback callback) {
        mShareEventCallback = callback;
    }

    public void resetShareEventCallback() {
        mShareEventCallback = null;
    }
}
