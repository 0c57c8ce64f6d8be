// Stand-in for the carrier one-click login: logs in with the carrier token; any failure reaches onLoginError as a one-click error.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;

/**
 * When the carrier step succeeds, this keeps the app id, token and network type, then always calls
 * onLoginError with type 1 and code -1.
 */
public abstract class OnekeyLoginAdapter extends AuthorizeCallback {
    public final Context context;
    public final boolean onlyLogin;
    private String mProviderAppId;
    private String mToken;
    private String mFrom;

    public OnekeyLoginAdapter(Context context, boolean onlyLogin) {
        this.context = context;
        this.onlyLogin = onlyLogin;
    }

    public abstract void onLoginSuccess(LoginByTicketResponse response);

    public abstract void onLoginError(AuthorizeErrorResponse errorResponse);

    public String getProviderAppId() {
        return mProviderAppId;
    }

    public String getToken() {
        return mToken;
    }

    public String getFrom() {
        return mFrom;
    }

    @Override
    public void onSuccess(Bundle data) {
        mProviderAppId = data.getString("app_id");
        mToken = data.getString("access_token");
        mFrom = data.getString("net_type");
        // no carrier passport here takes the token
        onLoginError(new OnekeyLoginErrorResponse(1, -1, "carrier login not available"));
    }

    @Override
    public void onError(AuthorizeErrorResponse errorResponse) {
        onLoginError(new OnekeyLoginErrorResponse(1, errorResponse.error,
                errorResponse.errorMsg == null ? "carrier login not available" : errorResponse.errorMsg));
    }
}
