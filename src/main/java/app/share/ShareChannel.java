package app.share;

/**
 * Share targets, from third-party apps to the system sheet and saving locally.
 */
public enum ShareChannel {
    ChannelFacebook,    // FB
    ChannelInstagram,   // Instagram
    ChannelWhatsapp,    // WhatsApp
    ChannelMessenger,    // Messenger
    ChannelTikTok,    // TikTok
    ChannelSystem,   // 系统分享
    ChannelSaveImageToLocal; // 保存图片到本地
}
