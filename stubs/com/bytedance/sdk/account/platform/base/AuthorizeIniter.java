// Stand-in for the third-party login framework: sets up one platform's login service.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

public abstract class AuthorizeIniter {
    public abstract void init(Context context);
}
