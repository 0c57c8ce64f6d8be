/*
 * WhatsApp share channel for the share SDK: it reports the WhatsApp package name and, before
 * sharing, checks that the app is installed, refusing the share otherwise.
 */
package com.bytedance.ug.sdk.share.channel.whatsapp.impl;

import android.content.Context;

import com.bytedance.share_channel_whatsapp.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.share.BaseSdkShare;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

public class WhatsAppShare extends BaseSdkShare {

    public WhatsAppShare(Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return WhatsAppShareDependImpl.PACKAGE_NAME;
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        if (!isInstalled()) {
            // When WhatsApp is missing, status 10011 is sent for this content, then an icon toast
            // is shown, and false is returned.
            ShareResult.sendShareStatus(10011, shareContent);
            ToastUtils.showToastWithIcon(mContext, 209, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_whatsapp_not_install);
            return false;
        }
        return true;
    }
}
