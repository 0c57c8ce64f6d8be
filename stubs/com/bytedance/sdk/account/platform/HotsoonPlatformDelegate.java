// Stand-in for the account SDK's third-party login: the Hotsoon platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class HotsoonPlatformDelegate {
    public static class Factory {
    }
}
