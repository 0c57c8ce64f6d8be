/*
 * Passes a new TokenInterceptor to RetrofitUtils.addInterceptor on every call, then logs that the
 * method ran.
 */
package com.ss.android.account.token;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.utils.RetrofitUtils;

import sdk.account.core.config.token.TokenInterceptor;

public class TTTokenUtils {

    public static void addTokenInterceptor() {
        RetrofitUtils.addInterceptor(new TokenInterceptor());
        Logger.d("TTTokenUtils", "call addTokenInterceptor");
    }
}
