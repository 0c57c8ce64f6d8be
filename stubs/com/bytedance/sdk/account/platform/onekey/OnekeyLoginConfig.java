// Stand-in for the carrier one-click login: its config.
package com.bytedance.sdk.account.platform.onekey;

public class OnekeyLoginConfig {
}
