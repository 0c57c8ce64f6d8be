// Stand-in for the carrier one-click login: no carrier service exists here, so none is registered.
package com.bytedance.sdk.account.platform.onekey;

import android.content.Context;

import com.bytedance.sdk.account.platform.base.AuthorizeIniter;

public class OnekeyLoginServiceIniter extends AuthorizeIniter {
    public final OnekeyLoginConfig config;

    public OnekeyLoginServiceIniter(OnekeyLoginConfig config) {
        this.config = config;
    }

    @Override
    public void init(Context context) {
    }
}
