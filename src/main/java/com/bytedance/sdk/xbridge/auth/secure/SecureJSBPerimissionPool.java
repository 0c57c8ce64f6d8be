/*
 * Turns a secure JSB token into a permission rule for the current page URL and caches rules per
 * URL. getSecureRule strips the query from the URL and returns a cached rule when that rule
 * already lists the bridge name. Otherwise createAndUpdatePermissionRule Base64-decodes and
 * AES-decrypts the token, splits it at the first '|', verifies the signature with the configured
 * public keys (or the built-in key when none are configured) and parses the JSON half. isInfoMatch
 * then requires the URL host, the path and the bridge name to match the token's hosts, paths and
 * methods before the rule is stored in the shared ConcurrentHashMap. Every failure returns null
 * and leaves a reason in the call's error report.
 */
package com.bytedance.sdk.xbridge.auth.secure;

import android.net.Uri;
import android.util.Base64;

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SecureJSBPerimissionPool {
    public static final SecureJSBPerimissionPool INSTANCE = new SecureJSBPerimissionPool();
    /**
     * Used only when the config's public key list is null or empty.
     */
    private static final SecureJSBAuthPublicKey RSAPublicKeyInClient = new SecureJSBAuthPublicKey("MIIBIjANBgkqhkiG9w0POMRQIJFBUK8IXFGEKlGZAKIFhivgbAEw6L96ouDnILlN\nm6Nu5pTIhNBdDDQEQfg0ylD1wyvt1M76YY2cYyGsraeCrHQELXv7gKf68qffiVF/\nVCdusrRaRYuuqmGka7eLXiquuaOr18p63+D9zM7OhA4F2q4FAoEa+dedVjqvDVmu\nF+W/dehsuYiKiYrTp6b9k3/jl28bOey/b9FpDYPcbKBNmimqVDixcPQZ6cnCdokz\nhOcBcqgipjD7tSbWtJ3vMetEflaNDmcgEzSQh2Sz3FHZuzV35pXUpi9kJ8wtdidy\n3AqE2oajwo+Td5mvoruqd76tnUdjMf87fNnO7cE0GS9luyS1oJSaOQoeRWP5prpe\nQSPLSRXB\n", SecureJSBAuthPublicKeyStatus.USING);
    /**
     * Rules keyed by the query-stripped URL string; a newer verified token for the same URL
     * replaces the older rule.
     */
    private static final ConcurrentHashMap<String, SecurePermissionRule> secureRulePool = new ConcurrentHashMap<>();

    /**
     * Cached outcome of one verified token: the URL it matched, the token itself, the allowed
     * method names, and whether host and path were matched as regexes.
     */
    public static final class SecurePermissionRule {
        private boolean hostRegex;
        private ArrayList<String> methods;
        private boolean pathRegex;
        private String secureJSBToken;
        private Uri url;

        public final boolean getHostRegex() {
            return this.hostRegex;
        }

        public final ArrayList<String> getMethods() {
            return this.methods;
        }

        public final boolean getPathRegex() {
            return this.pathRegex;
        }

        public final String getSecureJSBToken() {
            return this.secureJSBToken;
        }

        public final Uri getUrl() {
            return this.url;
        }

        public final void setHostRegex(boolean hostRegex) {
            this.hostRegex = hostRegex;
        }

        public final void setMethods(ArrayList<String> methods) {
            this.methods = methods;
        }

        public final void setPathRegex(boolean pathRegex) {
            this.pathRegex = pathRegex;
        }

        public final void setSecureJSBToken(String secureJSBToken) {
            this.secureJSBToken = secureJSBToken;
        }

        public final void setUrl(Uri url) {
            this.url = url;
        }
    }

    private SecureJSBPerimissionPool() {
    }

    /**
     * Checks uri and the call's bridge name against the token's data in three stages (host, then
     * path, then method), logging error code 0, 1 or 2 at the stage that fails. hostsFromToken
     * maps a host or host regex to a key, and that key selects the path array in pathsFromToken.
     * Example: hosts {"a.test":"k1"}, paths {"k1":["/p"]} and methods ["m"], with uri a.test/p and
     * bridge name m, pass all three stages under exact matching.
     */
    private final boolean isInfoMatch(Uri uri, boolean pathRegex, boolean hostRegex, JSONObject hostsFromToken, JSONObject pathsFromToken, JSONArray methodsFromToken, BridgeCall call) throws JSONException {
        String pathsKey;
        boolean hostFound = false;
        if (!hostRegex) {
            // optString returns a non-null default for a missing host, so hostFound is taken from
            // has() rather than from pathsKey.
            pathsKey = hostsFromToken.optString(uri.getHost());
            hostFound = hostsFromToken.has(uri.getHost());
        } else {
            pathsKey = null;
            Iterator<String> keys = hostsFromToken.keys();
            // Every key is compiled and tried with find(), so a pattern may match only part of the
            // host. The loop has no break, so when several patterns match, the last one seen sets
            // pathsKey. An invalid pattern throws, and getSecureRule turns that into null.
            while (keys.hasNext()) {
                String hostPattern = keys.next();
                Pattern compiledHostPattern = Pattern.compile(hostPattern);
                String host = uri.getHost();
                if (!(host == null || !compiledHostPattern.matcher(host).find())) {
                    pathsKey = hostsFromToken.optString(hostPattern);
                    hostFound = true;
                }
            }
        }
        if (!hostFound) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_url_match_error", 0);
            return false;
        }
        // A pathsKey that has no array in pathsFromToken counts as a path mismatch (code 1).
        JSONArray paths = pathsFromToken.optJSONArray(pathsKey);
        if (paths == null) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_url_match_error", 1);
            return false;
        }
        boolean pathMatched = false;
        // Regex paths use find() and stop at the first hit; a null uri path never matches.
        if (pathRegex) {
            int length = paths.length();
            boolean regexMatched = pathMatched;
            for (int i = 0; i < length; i++) {
                Pattern pattern = Pattern.compile(paths.optString(i));
                String path = uri.getPath();
                if (path != null && pattern.matcher(path).find()) {
                    regexMatched = true;
                    break;
                }
            }
            pathMatched = regexMatched;
        } else {
            // Exact mode compares each entry with the full uri path for equality.
            int length = paths.length();
            boolean exactMatched = pathMatched;
            for (int i = 0; i < length; i++) {
                if (Intrinsics.areEqual(paths.optString(i), uri.getPath())) {
                    exactMatched = true;
                }
            }
            pathMatched = exactMatched;
        }
        if (!pathMatched) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_url_match_error", 1);
            return false;
        }
        // The bridge name must equal one of the token's methods exactly.
        int length = methodsFromToken.length();
        for (int i = 0; i < length; i++) {
            if (Intrinsics.areEqual(methodsFromToken.getString(i), call.getBridgeName())) {
                return true;
            }
        }
        call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_url_match_error", 2);
        return false;
    }

    /**
     * Builds, caches and returns a rule. It returns null when the token is malformed, isn't
     * verified by a known key, is incomplete, or doesn't cover this URL and bridge name.
     * Exceptions from decoding, decryption, the built-in key check or JSON parsing propagate to
     * getSecureRule.
     */
    private final SecurePermissionRule createAndUpdatePermissionRule(BridgeCall call, Uri uri, String secureJSBToken) throws JSONException {
        boolean verified;
        DecryptUtils decryptUtils = DecryptUtils.INSTANCE;
        // Flag 0 is Base64.DEFAULT.
        byte[] decode = Base64.decode(secureJSBToken, 0);
        String decrypted = new String(decryptUtils.decryptAESCBC128(decode), Charsets.UTF_8);
        // The decrypted token holds two parts separated by the first '|'.
        List parts = StringsKt.split(decrypted, new String[]{"|"}, false, 2);
        // Without a '|', the split yields one part and the token is rejected.
        if (parts.size() != 2) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_aes_decrypt_format_error", "secureJSBToken: " + secureJSBToken + ", secureTokenDecrypt:" + decrypted);
            return null;
        }
        // Configured keys take priority; the built-in key is used only when the list is null or
        // empty.
        if (!(SecureAuthManager.Companion.getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecurePublicKeyList() == null || SecureAuthManager.Companion.getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecurePublicKeyList().isEmpty())) {
            int size = SecureAuthManager.Companion.getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecurePublicKeyList().size();
            verified = false;
            for (int i = 0; i < size; i++) {
                SecureJSBAuthPublicKey secureJSBAuthPublicKey = SecureAuthManager.Companion.getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecurePublicKeyList().get(i);
                // A key that throws is logged and skipped, so the remaining keys are still tried.
                try {
                    String publicKey = secureJSBAuthPublicKey.getPublicKey();
                    // The JSON half and the leading half are checked together against this key;
                    // the first key that verifies ends the loop.
                    if (DecryptUtils.INSTANCE.verifySignature(publicKey, (String) parts.get(1), (String) parts.get(0))) {
                        // A deprecated key is still accepted, but its use is reported.
                        if (secureJSBAuthPublicKey.getStatus() == SecureJSBAuthPublicKeyStatus.DEPRECATED) {
                            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_using_deprecated_public_key", publicKey);
                            call.getJsbSDKErrorReportModel().reportSecurePublicKeyStatus$sdk_authSimpleRelease();
                        }
                        verified = true;
                    }
                } catch (Exception e) {
                    call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_rsa_decrypt_error", "secureJSBToken:" + secureJSBToken + ", publicKey:" + secureJSBAuthPublicKey + ".publicKey, error:" + e.getMessage());
                }
                if (verified) {
                    break;
                }
            }
        } else {
            verified = decryptUtils.verifySignature(RSAPublicKeyInClient.getPublicKey(), (String) parts.get(1), (String) parts.get(0));
        }
        if (!verified) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_verify_failed", new StringBuilder("securePublicKeyList: ").append(SecureAuthManager.Companion.getSecureJSBAuthConfig$sdk_authSimpleRelease().getSecurePublicKeyList()).append(", aesDecryptString:").append(decrypted).toString());
            return null;
        }
        JSONObject jsonObject = new JSONObject((String) parts.get(1));
        JSONObject hosts = jsonObject.optJSONObject("host");
        JSONObject paths = jsonObject.optJSONObject("paths");
        JSONArray methods = jsonObject.optJSONArray("methods");
        // pathsRegex wins when present; otherwise regex matching is the opposite of exact, which
        // defaults to true. Example: {"exact":false} gives pathRegex true, and a token with
        // neither field gives false.
        boolean pathRegex = jsonObject.has("pathsRegex") ? jsonObject.optBoolean("pathsRegex", false) : !jsonObject.optBoolean("exact", true);
        boolean hostRegex = jsonObject.optBoolean("hostRegex", false);
        // Missing host or paths objects, or an absent or empty methods array, reject the token
        // before any URL matching.
        if (hosts == null || paths == null) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_host_or_path_empty", Boolean.TRUE);
            return null;
        } else if (methods == null || methods.length() == 0) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_method_empty", Boolean.TRUE);
            return null;
        } else if (!isInfoMatch(uri, pathRegex, hostRegex, hosts, paths, methods, call)) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_url_match_error_data", parts.get(1));
            return null;
        } else {
            SecurePermissionRule securePermissionRule = new SecurePermissionRule();
            // Methods are copied into a list so the cache check in getSecureRule can use contains.
            ArrayList<String> methodList = new ArrayList<>();
            int length = methods.length();
            for (int i = 0; i < length; i++) {
                methodList.add(methods.optString(i));
            }
            securePermissionRule.setMethods(methodList);
            securePermissionRule.setUrl(uri);
            securePermissionRule.setSecureJSBToken(secureJSBToken);
            securePermissionRule.setPathRegex(pathRegex);
            securePermissionRule.setHostRegex(hostRegex);
            // Stored under the query-stripped uri, which is the key getSecureRule looks up.
            secureRulePool.put(uri.toString(), securePermissionRule);
            return securePermissionRule;
        }
    }

    /**
     * Returns the rule that authorises this call on currentUrl, or null. Any exception, including
     * one caused by a null token, is caught, logged and turned into null.
     */
    public final SecurePermissionRule getSecureRule(BridgeCall call, String currentUrl, String secureJSBToken) {
        try {
            Uri keyCurrentUrl = Uri.parse(currentUrl).buildUpon().clearQuery().build();
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_url_marker", "original_url: " + currentUrl + ", auth_url: " + keyCurrentUrl);
            ConcurrentHashMap<String, SecurePermissionRule> concurrentHashMap = secureRulePool;
            if (concurrentHashMap.containsKey(keyCurrentUrl.toString())) {
                SecurePermissionRule securePermissionRule = concurrentHashMap.get(keyCurrentUrl.toString());
                if (securePermissionRule != null) {
                    ArrayList<String> methods = securePermissionRule.getMethods();
                    // A cached rule is reused only if it lists this bridge name; otherwise the
                    // token is checked again, and the result may replace the cached rule.
                    if (methods != null && methods.contains(call.getBridgeName())) {
                        call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_rule_cache", Boolean.TRUE);
                        return concurrentHashMap.get(keyCurrentUrl.toString());
                    }
                }
            }
            // An empty token can't build a rule; a null one throws here and lands in the catch
            // below.
            if (!(secureJSBToken.length() > 0)) {
                call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_token_is_null_or_empty", Boolean.TRUE);
                return null;
            }
            return createAndUpdatePermissionRule(call, keyCurrentUrl, secureJSBToken);
        } catch (Exception e) {
            call.getJsbSDKErrorReportModel().putJsbExtension("jsb_secure_create_or_update_error", e.getMessage());
            return null;
        }
    }
}
