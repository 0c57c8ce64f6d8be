/*
 * Persists per-language text JSON and version numbers in the private shared-preferences file
 * "pipo_sdk_sp". Each key is a fixed prefix plus the language string, and missing entries read as
 * an empty string or 0.
 */
package com.bytedance.pipo.ecommerceutil;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils2;

public class SharedPreferencesService implements ISharedPreferencesService {

    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesService(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences("pipo_sdk_sp", Context.MODE_PRIVATE);
    }

    @Override
    public String getStarlingData(String language) {
        return mSharedPreferences.getString("sp_key_starling_data_" + language, "");
    }

    @Override
    public long getStarlingVersion(String language) {
        return mSharedPreferences.getLong("sp_key_starling_version_" + language, 0L);
    }

    @Override
    public void updateStarlingData(String language, String content) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // write errors never reach the caller.
        mSharedPreferences.edit().putString("sp_key_starling_data_" +
                language, content).apply();
    }

    @Override
    public void updateStarlingVersion(String language, Long version) {
        // The boxed version is unboxed for putLong, so a null version throws NullPointerException.
        mSharedPreferences.edit().putLong(AppUtils2.concatObject("sp_key_starling_version_",
                language), version).apply();
    }
}
