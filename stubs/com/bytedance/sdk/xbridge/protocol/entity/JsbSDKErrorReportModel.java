// Stand-in for the XBridge protocol: a call's report extensions, logged when a secure-auth event is reported.
package com.bytedance.sdk.xbridge.protocol.entity;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsbSDKErrorReportModel {
    private final Map<String, Object> jsbExtension = new LinkedHashMap<>();

    public void putJsbExtension(String key, Object value) {
        jsbExtension.put(key, value);
    }

    public void reportSecureFallbackMethodEvent$sdk_authSimpleRelease() {
        Log.w("XBridgeSecureAuth", "secure fallback method used: " + jsbExtension);
    }

    public void reportSecurePublicKeyStatus$sdk_authSimpleRelease() {
        Log.w("XBridgeSecureAuth", "deprecated public key used: " + jsbExtension);
    }
}
