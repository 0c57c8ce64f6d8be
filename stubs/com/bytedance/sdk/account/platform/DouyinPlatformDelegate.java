// Stand-in for the account SDK's third-party login: the Douyin platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class DouyinPlatformDelegate {
    public static class Factory {
    }
}
