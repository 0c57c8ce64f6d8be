package com.bytedance.account.sdk.login.entity;

import org.json.JSONObject;

/**
 * How one third-party platform's login entry shows: showWhenInstalled hides it unless the
 * platform's app is installed.
 */
public class ThirdPartyConfig {
    private final boolean mShowWhenInstalled;

    public ThirdPartyConfig(JSONObject jsonObject) {
        mShowWhenInstalled = jsonObject != null && jsonObject.optInt("showWhenInstalled") != 0;
    }

    public boolean isShowWhenInstalled() {
        return mShowWhenInstalled;
    }
}
