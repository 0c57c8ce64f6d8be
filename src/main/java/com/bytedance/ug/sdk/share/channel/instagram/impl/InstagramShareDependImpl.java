/*
 * Registers Instagram as a share channel, supplying its panel label, icon and a new InstagramShare
 * per request, and asks to be filtered out when the Instagram app is not installed.
 */
package com.bytedance.ug.sdk.share.channel.instagram.impl;

import android.content.Context;

import com.bytedance.share_channel_instagram.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

public class InstagramShareDependImpl implements IShareChannelDepend {

    /**
     * The same package that InstagramShare.getPackageName returns.
     */
    public static final String PACKAGE_NAME = "com.instagram.android";

    private Context mContext;

    public InstagramShareDependImpl(Context context) {
        mContext = context;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_instagram_share);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_instagram;
    }

    @Override
    public IShare getChannel(Context context) {
        return new InstagramShare(context);
    }

    @Override
    public IShareHandler getChannelHandler() {
        // Returns null: this channel gives no handler for activity results.
        return null;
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
