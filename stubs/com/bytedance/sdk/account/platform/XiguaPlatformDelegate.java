// Stand-in for the account SDK's third-party login: the Xigua platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class XiguaPlatformDelegate {
    public static class Factory {
    }
}
