// Stand-in for the account SDK's third-party login: the Weibo platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class WeiboPlatformDelegate {
    public static class Factory {
    }
}
