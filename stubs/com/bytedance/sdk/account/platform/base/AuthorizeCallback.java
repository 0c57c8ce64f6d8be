// Stand-in for the third-party login framework: result of an authorization.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public abstract class AuthorizeCallback {
    public abstract void onSuccess(Bundle data);

    public abstract void onError(AuthorizeErrorResponse errorResponse);
}
