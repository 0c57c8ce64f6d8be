package com.bytedance.sdk.xbridge.auth.secure;

/**
 * Whether a bridge-auth public key is still in use or kept only to recognise old signatures.
 */
public enum SecureJSBAuthPublicKeyStatus {
    USING,
    DEPRECATED
}
