package com.bytedance.account.sdk.login.entity;

import java.io.Serializable;

/**
 * A web authorization (such as github's): the platform, the page title, the authorize url, the
 * redirect url that carries the answer, and the state sent with it.
 */
public class WebAuthConfigEntity implements Serializable {
    private final String mPlatform;
    private final String mTitle;
    private final String mAuthUrl;
    private final String mRedirectUrl;
    private final String mState;

    public WebAuthConfigEntity(String platform, String title, String authUrl, String redirectUrl, String state) {
        mPlatform = platform;
        mTitle = title;
        mAuthUrl = authUrl;
        mRedirectUrl = redirectUrl;
        mState = state;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getState() {
        return mState;
    }
}
