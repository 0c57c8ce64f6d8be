package com.bytedance.picovr.sharebase;

/**
 * The apps a share goes to. Callers pick a target app by ordinal, so the order is fixed.
 */
public enum ShareTo {
    Wexin,
    QQ,
    WechatMoments,
    Qzone,
    Weibo,
    Discord,
    WhatsApp,
    Messenger,
    Line
}
