// Stand-in for the ug share SDK: hands activity results to the channel plug-ins (loaded by class name, as the SDK does).
package com.bytedance.ug.sdk.share;

import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

public class ShareSdk {
    private static final String[] CHANNELS = {
            "com.bytedance.ug.sdk.share.channel.facebook.impl.FacebookShareDependImpl",
            "com.bytedance.ug.sdk.share.channel.messenger.impl.MessengerShareDependImpl",
            "com.bytedance.ug.sdk.share.channel.instagram.impl.InstagramShareDependImpl",
            "com.bytedance.ug.sdk.share.channel.whatsapp.impl.WhatsAppShareDependImpl",
    };

    public static void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        for (String name : CHANNELS) {
            IShareChannelDepend depend = getChannelDepend(name);
            IShareHandler handler = depend != null ? depend.getChannelHandler() : null;
            if (handler != null) {
                handler.handleShareResult(requestCode, resultCode, data);
            }
        }
    }

    public static IShareChannelDepend getChannelDepend(String className) {
        try {
            return (IShareChannelDepend) Class.forName(className)
                    .getConstructor(android.content.Context.class).newInstance(ToolUtils.getApplication());
        } catch (Exception e) {
            return null;
        }
    }
}
