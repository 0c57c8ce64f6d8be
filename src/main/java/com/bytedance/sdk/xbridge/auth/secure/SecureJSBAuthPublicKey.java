/*
 * Immutable pairing of a public key string with a status, used when verifying secure JSB tokens; a
 * key marked DEPRECATED still verifies but its use is reported.
 */
package com.bytedance.sdk.xbridge.auth.secure;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecureJSBAuthPublicKey {
    private final String publicKey;
    private final SecureJSBAuthPublicKeyStatus status;

    public SecureJSBAuthPublicKey(String publicKey, SecureJSBAuthPublicKeyStatus status) {
        this.publicKey = publicKey;
        this.status = status;
    }

    /**
     * Kotlin default-argument constructor: when bit 2 of mask is set, status counts as omitted and
     * USING replaces the passed value.
     */
    public /* synthetic */ SecureJSBAuthPublicKey(String publicKey, SecureJSBAuthPublicKeyStatus status, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(publicKey, (mask & 2) != 0 ? SecureJSBAuthPublicKeyStatus.USING : status);
    }

    public final String getPublicKey() {
        return this.publicKey;
    }

    public final SecureJSBAuthPublicKeyStatus getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return new StringBuilder("publicKey: ").append(this.publicKey).append(", status: ").append(this.status).toString();
    }
}
