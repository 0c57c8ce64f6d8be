// Stand-in for the XBridge auth SDK: token decryption refused (no key held) and RSA signature checks.
package com.bytedance.sdk.xbridge.auth.secure;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class DecryptUtils {
    public static final DecryptUtils INSTANCE = new DecryptUtils();

    private DecryptUtils() {
    }

    /** The SDK's token key is not held, so no token decrypts. */
    public byte[] decryptAESCBC128(byte[] data) {
        throw new IllegalArgumentException("no token key held");
    }

    /** publicKey is Base64 X.509, sign is the Base64 SHA256withRSA signature of data. */
    public boolean verifySignature(String publicKey, String data, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
