// Stand-in for the ug share SDK: receives share results and share events.
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.DialogType;
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.model.ShareTokenType;

public interface ShareEventCallback {
    void onShareResultEvent(ShareResult result);

    void onPermissionEvent(PermissionType type, ShareContent shareContent, String msg);

    void onWillLaunchThirdAppEvent(ShareChannelType type);

    void onTokenDialogEvent(DialogType dialogType, DialogEventType eventType, ShareTokenType tokenType, ShareContent shareToken);

    void onDownloadEvent(DownloadStatus type, String msg, ShareContent shareContent);

    class EmptyShareEventCallBack implements ShareEventCallback {
        @Override public void onShareResultEvent(ShareResult result) { }
        @Override public void onPermissionEvent(PermissionType type, ShareContent shareContent, String msg) { }
        @Override public void onWillLaunchThirdAppEvent(ShareChannelType type) { }
        @Override public void onTokenDialogEvent(DialogType dialogType, DialogEventType eventType, ShareTokenType tokenType, ShareContent shareToken) { }
        @Override public void onDownloadEvent(DownloadStatus type, String msg, ShareContent shareContent) { }
    }
}
