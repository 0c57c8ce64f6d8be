// Stand-in for the XBridge auth SDK: the access levels a bridge method may require.
package com.bytedance.sdk.xbridge.auth;

public final class PermissionPool {
    public enum Access {
        PUBLIC, PROTECTED, PRIVATE, SECURE
    }
}
