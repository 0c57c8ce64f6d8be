/*
 * Registers Messenger as a share channel. It supplies the icon and localized name, and it filters
 * the channel out when the Messenger package is not installed. For each share it creates a new
 * MessengerShare, and it creates a MessengerShareResultImpl that forwards activity results through
 * MessengerCallbackManager.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl;

import android.content.Context;

import com.bytedance.share_channel_messenger.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

public class MessengerShareDependImpl implements IShareChannelDepend {
    /**
     * The install check in needFiltered and MessengerShare.getPackageName both use this package.
     */
    public static final String PACKAGE_NAME = "com.facebook.orca";
    private Context mContext;

    public MessengerShareDependImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean needFiltered() {
        return !ToolUtils.isInstalledApp(PACKAGE_NAME);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_messenger;
    }

    @Override
    public String getChannelName() {
        // Resolved with the context given to the constructor, not the one passed to getChannel.
        return mContext.getString(R.string.share_sdk_action_messenger_share);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public IShare getChannel(Context context) {
        return new MessengerShare(context);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return new MessengerShareResultImpl();
    }
}
