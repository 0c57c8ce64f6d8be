// Stand-in for the account SDK's third-party login: the Weixin platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class WeixinPlatformDelegate {
    public static class Factory {
    }
}
