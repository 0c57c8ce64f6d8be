// Stand-in for the account SDK's third-party login: the Taptap platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class TaptapPlatformDelegate {
    public static class Factory {
    }
}
