// Stand-in for the account SDK's passport server: accounts, codes and the held session, kept on the phone; the
// session's user id is handed to AppLog at sign-in and cleared at sign-out.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Accounts are made on first sign-in and keyed by the account text (mobile number or email); the
 * user id is derived from it. A code sent to an account is kept until it is used.
 */
public final class LocalPassport {
    private static final String TAG = "LocalPassport";
    public static final int ERR_WRONG_PASSWORD = 1009;
    public static final int ERR_WRONG_CODE = 1202;
    public static final int ERR_EMPTY = 1001;
    public static final int ERR_NOT_LOGIN = 1002;
    private static final Map<String, String> sCodes = new HashMap<>();
    private static Context sContext;
    private static final SecureRandom sRandom = new SecureRandom();

    private LocalPassport() {
    }

    static void attach(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    static SharedPreferences prefs() {
        return sContext.getSharedPreferences("local_passport", Context.MODE_PRIVATE);
    }

    /** Sends a code to the account: here it is kept, and written to the log as the SMS or mail would carry it. */
    public static synchronized String sendCode(String account) {
        String code = String.valueOf(100000 + sRandom.nextInt(900000));
        sCodes.put(account, code);
        Log.i(TAG, "code for " + account + ": " + code);
        return code;
    }

    /** The code last sent to the account, as the phone or mailbox of its owner would show it. */
    public static synchronized String lastCode(String account) {
        return sCodes.get(account);
    }

    static synchronized boolean checkCode(String account, String code) {
        String sent = sCodes.get(account);
        if (sent != null && sent.equals(code)) {
            sCodes.remove(account);
            return true;
        }
        return false;
    }

    private static final Map<String, String> sTickets = new HashMap<>();

    /** A one-use ticket saying the account's code was checked. */
    static synchronized String issueTicket(String account) {
        String ticket = Long.toHexString(sRandom.nextLong());
        sTickets.put(account, ticket);
        return ticket;
    }

    static synchronized boolean useTicket(String account, String ticket) {
        if (ticket != null && ticket.equals(sTickets.get(account))) {
            sTickets.remove(account);
            return true;
        }
        return false;
    }

    static JSONObject find(String account) {
        String stored = prefs().getString("user:" + account, null);
        try {
            return stored == null ? null : new JSONObject(stored);
        } catch (Exception e) {
            return null;
        }
    }

    static void save(String account, JSONObject user) {
        prefs().edit().putString("user:" + account, user.toString()).apply();
        standin.Sessions.putAccount(user.optLong("user_id"), user.toString());
    }

    /** Makes the account on first use; the id and names come from the account text. */
    static JSONObject findOrCreate(String account, String password) throws Exception {
        JSONObject user = find(account);
        if (user != null) {
            user.put("new_user", false);
            return user;
        }
        long uid = (account.hashCode() & 0x7fffffffL) + 1000000L;
        user = new JSONObject();
        user.put("user_id", uid);
        user.put("sec_user_id", "sec_" + Long.toHexString(uid));
        String name = account.contains("@") ? account.substring(0, account.indexOf('@')) : "user" + (uid % 100000);
        user.put("screen_name", name);
        user.put("avatar_url", "");
        if (account.contains("@")) {
            user.put("email", account);
        } else {
            user.put("mobile", account);
        }
        user.put("account", account);
        user.put("has_password", password != null && !password.isEmpty());
        if (password != null && !password.isEmpty()) {
            user.put("password_hash", hash(password));
        }
        user.put("new_user", true);
        user.put("user_create_time", System.currentTimeMillis() / 1000);
        save(account, user);
        return user;
    }

    static String hash(String password) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Password sign-in: a new account takes the password given; a known one must match it. */
    static JSONObject passwordLogin(String account, String password) throws Exception {
        JSONObject user = find(account);
        if (user == null) {
            user = findOrCreate(account, password);
        } else {
            String stored = user.optString("password_hash", "");
            if (stored.isEmpty() || !stored.equals(hash(password))) {
                return null;
            }
            user.put("new_user", false);
        }
        user.put("login_type", 5);
        startSession(user);
        return user;
    }

    static void startSession(JSONObject user) throws Exception {
        String token = hash(user.optString("account") + ":" + System.nanoTime()).substring(0, 32);
        user.put("session_key", token);
        save(user.optString("account"), user);
        prefs().edit().putString("session", user.optString("account")).apply();
        // the session token, where the SDK's token layer keeps it
        tokenStore().edit().putString("X-Tt-Token", token).apply();
        standin.Sessions.put(token, user.optLong("user_id"));
        AppLog.setUserID(user.optLong("user_id"));
    }

    static void endSession() {
        standin.Sessions.remove(tokenStore().getString("X-Tt-Token", ""));
        prefs().edit().remove("session").apply();
        tokenStore().edit().remove("X-Tt-Token").apply();
        AppLog.setUserID(0);
    }

    private static SharedPreferences tokenStore() {
        return sContext.getSharedPreferences("token_shared_preference", Context.MODE_PRIVATE);
    }

    static JSONObject current() {
        if (sContext == null) {
            return null;
        }
        String account = prefs().getString("session", null);
        return account == null ? null : find(account);
    }

    static IBDAccountUserEntity entity(JSONObject user) {
        return user == null ? null : new IBDAccountUserEntity(user);
    }
}
