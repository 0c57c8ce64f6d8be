// Stand-in for the account SDK's third-party login: the TouTiao platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class TouTiaoPlatformDelegate {
    public static class Factory {
    }
}
