/*
 * Instagram share channel that refuses image-and-text shares by setting an error code, and whose
 * canShare fails when the Instagram app is not installed.
 */
package com.bytedance.ug.sdk.share.channel.instagram.impl;

import android.content.Context;

import com.bytedance.share_channel_instagram.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.share.BaseSdkShare;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

public class InstagramShare extends BaseSdkShare {

    public InstagramShare(final Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return "com.instagram.android";
    }

    @Override
    public boolean shareImageAndText(final ShareContent shareContent) {
        mErrorCode = 10030;

        return false;
    }

    /**
     * Unlike the refusal above, which only sets mErrorCode, a missing app is reported at once
     * through sendShareStatus and a toast before false is returned.
     */
    @Override
    public boolean canShare(final ShareContent shareContent) {
        if (!isInstalled()) {
            ShareResult.sendShareStatus(10011, shareContent);

            ToastUtils.showToastWithIcon(mContext, 202,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_instagram_not_install);

            return false;
        }

        return true;
    }

}
