/*
 * Registers WhatsApp as a share channel: each getChannel call builds a new WhatsAppShare, the icon
 * and localized name come from resources via the constructor's Context, and the channel asks to be
 * filtered out when the WhatsApp package is not installed; getChannelHandler returns null, so no
 * handler is supplied.
 */
package com.bytedance.ug.sdk.share.channel.whatsapp.impl;

import android.content.Context;

import com.bytedance.share_channel_whatsapp.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

public class WhatsAppShareDependImpl implements IShareChannelDepend {
    /**
     * WhatsAppShare.getPackageName also returns this constant, so both classes check the same
     * package.
     */
    public static final String PACKAGE_NAME = "com.whatsapp";
    private Context mContext;

    public WhatsAppShareDependImpl(Context context) {
        mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new WhatsAppShare(context);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_whatsapp;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_whatsapp_share);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public boolean needFiltered() {
        return !ToolUtils.isInstalledApp(PACKAGE_NAME);
    }
}
