// Stand-in for the XBridge auth SDK: the secure-token settings (off by default, fallback methods, public keys).
package com.bytedance.sdk.xbridge.auth.secure;

import java.util.ArrayList;
import java.util.List;

public final class SecureJSBAuthConfig {
    private final boolean enable;
    private final ArrayList<String> secureFallbackMethodList;
    private final List<SecureJSBAuthPublicKey> securePublicKeyList;

    public SecureJSBAuthConfig() {
        this(false, null, null);
    }

    public SecureJSBAuthConfig(boolean enable, ArrayList<String> secureFallbackMethodList, List<SecureJSBAuthPublicKey> securePublicKeyList) {
        this.enable = enable;
        this.secureFallbackMethodList = secureFallbackMethodList;
        this.securePublicKeyList = securePublicKeyList;
    }

    public boolean getEnable() {
        return enable;
    }

    public ArrayList<String> getSecureFallbackMethodList() {
        return secureFallbackMethodList;
    }

    public List<SecureJSBAuthPublicKey> getSecurePublicKeyList() {
        return securePublicKeyList;
    }
}
