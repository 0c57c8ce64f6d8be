// Stand-in for the account SDK's third-party login: the QQ platform's login delegate (no such app here).
package com.bytedance.sdk.account.platform;

public class QQPlatformDelegate {
    public static class QQLoginFactor {
    }
}
