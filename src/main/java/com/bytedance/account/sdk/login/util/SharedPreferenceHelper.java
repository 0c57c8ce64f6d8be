/*
 * Lazily created singleton that gives typed reads and writes on one private SharedPreferences
 * file. Each call looks the file up again through the current init params' host context, so the
 * init params must hold a HostConfig before any method runs. Writes use apply, which updates the
 * in-memory copy at once and saves to disk in the background, so nothing here reports whether a
 * save succeeded.
 */
package com.bytedance.account.sdk.login.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.account.sdk.login.InitParams;

import app.account.login.HostConfig;

public final class SharedPreferenceHelper {

    private static volatile SharedPreferenceHelper sHelper = null;
    private static final String SP_FILE_NAME = "account_x_sp_file";

    /**
     * Casts the account config to HostConfig, so any other config type throws ClassCastException.
     */
    private SharedPreferences getSp() {
        HostConfig ttAccountConfig = (HostConfig) InitParams.getCurrentParams().getTtAccountConfig();
        return ttAccountConfig.context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferenceHelper() {

    }

    private SharedPreferences.Editor getEditor() {
        return getSp().edit();
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first callers
     * share a single instance.
     */
    public static synchronized SharedPreferenceHelper getInstance() {
        if (sHelper == null) {
            sHelper = new SharedPreferenceHelper();
        }
        return sHelper;
    }

    public boolean contains(String key) {
        return getSp().contains(key);
    }

    /**
     * Reading a key stored under another type throws ClassCastException from SharedPreferences
     * rather than returning the default.
     */
    public boolean getBoolean(String key, boolean defVal) {
        return getSp().getBoolean(key, defVal);
    }

    public float getFloat(String key, float defVal) {
        return getSp().getFloat(key, defVal);
    }

    public int getInt(String key, int defVal) {
        return getSp().getInt(key, defVal);
    }

    public long getLong(String key, long defVal) {
        return getSp().getLong(key, defVal);
    }

    public String getString(String key, String defVal) {
        return getSp().getString(key, defVal);
    }
    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }
    public void putFloat(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }
    public void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }
    public void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }
    public void putString(String key, String value) {
        getEditor().putString(key, value).apply();

    }
}
