// Stand-in for the ug share SDK: a share outcome (status code, channel, message) handed to the share event callback.
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager;

public class ShareResult {
    public int errorCode;
    public ShareChannelType channelType;
    public String errorMsg;

    public ShareResult(int errorCode, ShareChannelType channelType) {
        this.errorCode = errorCode;
        this.channelType = channelType;
    }

    /** Reports a status for the content's channel to the current share event callback. */
    public static void sendShareStatus(int errorCode, ShareContent content) {
        ShareEventCallback callback = ShareSdkManager.getInstance().getShareEventCallback();
        if (callback != null) {
            callback.onShareResultEvent(new ShareResult(errorCode, content != null ? content.getShareChanelType() : null));
        }
    }
}
