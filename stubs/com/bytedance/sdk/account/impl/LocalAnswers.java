// Stand-in for the account SDK: the local passport's answers, for the API classes outside this package.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.mobile.query.MobileQueryObj;

public final class LocalAnswers {
    private LocalAnswers() {
    }

    public static <T extends BaseApiResponse> void post(AbsApiCall<T> call, T response) {
        Answers.post(call, response);
    }

    public static <Q extends MobileQueryObj> MobileApiResponse<Q> password(Q query, String account, String password) {
        return BDAccountAPIV3Impl.passwordAnswer(query, account, password);
    }

    public static <Q extends MobileQueryObj> MobileApiResponse<Q> code(Q query, String account, String code) {
        return BDAccountAPIV3Impl.codeAnswer(query, account, code);
    }

    public static <R extends UserApiResponse> R user(R response, MobileApiResponse<?> answer) {
        return BDAccountAPIV3Impl.userAnswer(response, answer);
    }
}
