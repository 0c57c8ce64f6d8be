/*
 * Registers Facebook as a share channel. It supplies the panel label and icon, a new FacebookShare
 * per request and a FacebookShareResultImpl to relay activity results, and it asks to be filtered
 * out when the Facebook app is not installed.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import android.content.Context;

import com.bytedance.share_channel_facebook.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

public class FacebookShareDependImpl implements IShareChannelDepend {

    /**
     * The same package that FacebookShare.getPackageName returns.
     */
    public static final String PACKAGE_NAME = "com.facebook.katana";

    private Context mContext;

    public FacebookShareDependImpl(Context context) {
        mContext = context;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_facebook_share);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_facebook;
    }

    @Override
    public IShare getChannel(Context context) {
        return new FacebookShare(context);
    }

    @Override
    public IShareHandler getChannelHandler() {
        // A new handler on each call works because it holds no state and reads the shared
        // CallbackManager.
        return new FacebookShareResultImpl();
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
