// Stand-in for the ug share SDK: the share channels the app's channels report results for.
package com.bytedance.ug.sdk.share.api.panel;

public enum ShareChannelType {
    FACEBOOK, MESSENGER, INSTAGRAM, WHATSAPP, SYSTEM
}
