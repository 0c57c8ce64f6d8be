/*
 * Decides whether a bridge call may run under secure JSB auth, using one process-wide
 * SecureJSBAuthConfig held in a static field and swapped through the Companion.
 * securePermissionChecker records the token, then securePermissionRealChecker passes every call
 * while auth is disabled or while the access level isn't SECURE. SECURE calls go to doSecureCheck,
 * which asks SecureJSBPerimissionPool for a rule matching the URL and token and, failing that,
 * allows names on the fallback list. Each step writes what it saw into the call's error report
 * model, and the call's secure-permission flag tells a verified pass from a fallback pass.
 */
package com.bytedance.sdk.xbridge.auth.secure;

import com.bytedance.sdk.xbridge.auth.PermissionPool;
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecureAuthManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every check in the process; it starts as a default-constructed config and is only
     * ever replaced as a whole through the Companion setter.
     */
    private static SecureJSBAuthConfig secureJSBAuthConfig = new SecureJSBAuthConfig();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SecureJSBAuthConfig getSecureJSBAuthConfig$sdk_authSimpleRelease() {
            return SecureAuthManager.secureJSBAuthConfig;
        }

        public final void setSecureJSBAuthConfig$sdk_authSimpleRelease(SecureJSBAuthConfig secureJSBAuthConfig) {
            SecureAuthManager.secureJSBAuthConfig = secureJSBAuthConfig;
        }

        public final boolean isInSecureFallbackMethodList(String name) {
            // While secure auth is disabled every method counts as a fallback method.
            if (!getSecureJSBAuthConfig$sdk_authSimpleRelease().getEnable()) {
                return true;
            }
            ArrayList<String> secureFallbackMethodList = getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecureFallbackMethodList();
            // Once auth is enabled, a null list means no method is a fallback.
            return secureFallbackMethodList != null && secureFallbackMethodList.contains(name);
        }

        private final boolean doSecureCheck(BridgeCall call, String currentUrl, String jsbName, String secureJSBToken) {
            // A non-null rule means the URL and token, or a rule already cached for the URL,
            // authorise this call; this is the only place the flag is set TRUE.
            if (SecureJSBPerimissionPool.INSTANCE.getSecureRule(call, currentUrl, secureJSBToken) != null) {
                call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_auth_success", Boolean.TRUE);
                call.setSecurePermissionPassed$sdk_authSimpleRelease(Boolean.TRUE);
                return true;
            }
            ArrayList<String> secureFallbackMethodList = getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecureFallbackMethodList();
            // Fallback methods still run, but they are flagged FALSE and reported so they can be
            // told apart from verified calls.
            if (secureFallbackMethodList != null && secureFallbackMethodList.contains(jsbName)) {
                call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_fallback_method_contains", Boolean.TRUE);
                call.getJsbSDKErrorReportModel().reportSecureFallbackMethodEvent$sdk_authSimpleRelease();
                call.setSecurePermissionPassed$sdk_authSimpleRelease(Boolean.FALSE);
                return true;
            }
            // Denied: the whole fallback list is logged to show what jsbName was checked against.
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_all_fallback_method", getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecureFallbackMethodList());
            call.setSecurePermissionPassed$sdk_authSimpleRelease(Boolean.FALSE);
            return false;
        }

        private final boolean securePermissionRealChecker(BridgeCall call, PermissionPool.Access access, String currentUrl, String jsbName, String secureJSBToken) {
            if (!getSecureJSBAuthConfig$sdk_authSimpleRelease().getEnable()) {
                call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_auth_enable", Boolean.FALSE);
                return true;
            }
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_jsb_permission", access);
            // Only SECURE access needs a token; any other level passes once auth is enabled, and
            // the permission flag is left untouched.
            if (access == PermissionPool.Access.SECURE) {
                return doSecureCheck(call, currentUrl, jsbName, secureJSBToken);
            }
            return true;
        }

        public final boolean securePermissionChecker(BridgeCall call, String currentUrl, String jsbName, PermissionPool.Access jsbAccess, String secureJSBToken) {
            // The token is recorded before any check, so it appears in the report even when auth
            // is disabled.
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_token", secureJSBToken);
            return securePermissionRealChecker(call, jsbAccess, currentUrl, jsbName, secureJSBToken);
        }
    }
}
