// Stand-in for the third-party login framework: turns a platform's authorization into an account login answer.
package com.bytedance.sdk.account.platform;

import android.content.Context;

import com.bytedance.sdk.account.api.call.UserApiResponse;

public abstract class PlatformLoginAdapter {
    public final Context context;
    public final String appId;
    public final String platform;

    public PlatformLoginAdapter(Context context, String appId, String platform) {
        this.context = context;
        this.appId = appId;
        this.platform = platform;
    }

    public abstract void onLoginSuccess(UserApiResponse response);

    public abstract void onLoginError(UserApiResponse response);
}
