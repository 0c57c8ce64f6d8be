/*
 * Base for share-SDK event listeners: it overrides the permission, third-app launch, token dialog
 * and download events with empty bodies. Subclasses such as ShareSportResultCallback then override
 * only the events they handle, such as share results. Being abstract, it is only used through a
 * subclass.
 */
package app.share;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.DialogType;
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.model.ShareTokenType;

abstract public class ShareEventListenerAdapter extends ShareEventCallback.EmptyShareEventCallBack {

    @Override
    public void onPermissionEvent(PermissionType type, ShareContent shareContent, String msg) {
    }

    @Override
    public void onWillLaunchThirdAppEvent(ShareChannelType type) {
    }

    @Override
    public void onTokenDialogEvent(DialogType dialogType, DialogEventType eventType, ShareTokenType tokenType, ShareContent shareToken) {
    }

    @Override
    public void onDownloadEvent(DownloadStatus type, String msg, ShareContent shareContent) {
    }
}
