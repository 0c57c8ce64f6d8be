// Stand-in for the ug share SDK: a channel's share action: picks the kind of share from the content, and by default sends text and links to the channel's app.
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

public abstract class BaseSdkShare implements IShare {
    protected Context mContext;
    protected int mErrorCode;
    private ShareContent mShareContent;

    public BaseSdkShare(Context context) {
        mContext = context;
    }

    public abstract String getPackageName();

    public boolean isInstalled() {
        return ToolUtils.isInstalledApp(getPackageName());
    }

    @Override
    public boolean share(ShareContent shareContent) {
        mShareContent = shareContent;
        if (!canShare(shareContent)) {
            return false;
        }
        if (!TextUtils.isEmpty(shareContent.getVideoUrl())) {
            return shareVideo(shareContent);
        }
        boolean hasImage = shareContent.getImage() != null || !TextUtils.isEmpty(shareContent.getImageUrl());
        if (hasImage && !TextUtils.isEmpty(shareContent.getText())) {
            return shareImageAndText(shareContent);
        }
        if (hasImage) {
            return shareImage(shareContent);
        }
        if (!TextUtils.isEmpty(shareContent.getTargetUrl())) {
            return shareH5(shareContent);
        }
        return shareText(shareContent);
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean canShare(ShareContent shareContent) {
        return isInstalled();
    }

    public boolean shareH5(ShareContent shareContent) {
        String text = TextUtils.isEmpty(shareContent.getTitle())
                ? shareContent.getTargetUrl() : shareContent.getTitle() + " " + shareContent.getTargetUrl();
        return sendText(text);
    }

    public boolean shareText(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getText())) {
            mErrorCode = 10041;
            return false;
        }
        return sendText(shareContent.getText());
    }

    public boolean shareImage(ShareContent shareContent) {
        mErrorCode = 10050;
        return false;
    }

    public boolean shareImageAndText(ShareContent shareContent) {
        return shareImage(shareContent);
    }

    public boolean shareVideo(ShareContent shareContent) {
        mErrorCode = 10060;
        return false;
    }

    private boolean sendText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text).setPackage(getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            mErrorCode = 10011;
            return false;
        }
        willLaunchThirdApp();
        return true;
    }

    protected void willLaunchThirdApp() {
        ShareEventCallback callback = ShareSdkManager.getInstance().getShareEventCallback();
        if (callback != null) {
            callback.onWillLaunchThirdAppEvent(mShareContent != null ? mShareContent.getShareChanelType() : null);
        }
    }
}
