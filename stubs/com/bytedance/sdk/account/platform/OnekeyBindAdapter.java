// Stand-in for the carrier one-click bind: binds the carrier's number; any failure reaches onBindError as a one-click error.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;

/**
 * When the carrier step succeeds, this keeps the app id, token and network type, then always
 * reports a type-4 error with code -1 and never calls onBindSuccess.
 */
public abstract class OnekeyBindAdapter extends AuthorizeCallback {
    public final Context context;
    private String mProviderAppId;
    private String mToken;
    private String mFrom;

    public OnekeyBindAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBindSuccess(MobileApiResponse<OneBindMobileQueryObj> response);

    public abstract void onBindError(AuthorizeErrorResponse response);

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
        onBindError(new OnekeyLoginErrorResponse(4, -1, "carrier bind not available"));
    }

    @Override
    public void onError(AuthorizeErrorResponse errorResponse) {
        onBindError(new OnekeyLoginErrorResponse(1, errorResponse.error,
                errorResponse.errorMsg == null ? "carrier bind not available" : errorResponse.errorMsg));
    }
}
