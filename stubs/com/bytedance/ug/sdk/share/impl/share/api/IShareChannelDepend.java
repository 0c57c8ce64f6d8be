// Stand-in for the ug share SDK: a channel plug-in: its name, icon, share action and result handler.
package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Context;

public interface IShareChannelDepend {
    IShare getChannel(Context context);

    IShareHandler getChannelHandler();

    int getChannelIcon();

    String getChannelName();

    String getPackageName();

    boolean needFiltered();
}
