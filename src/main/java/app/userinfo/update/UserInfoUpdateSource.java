/*
 * On each subscription, sends params through updateUserInfo and emits one UpdateUserInfoResult,
 * then completes.
 */
package app.userinfo.update;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;

import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Sends the profile fields given ("name", "avatar") to the account service and emits its answer.
 */
public final class UserInfoUpdateSource implements ObservableOnSubscribe<UpdateUserInfoResult> {
    private final Map<String, String> params;

    public UserInfoUpdateSource(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void subscribe(final ObservableEmitter<UpdateUserInfoResult> emitter) {
        BDAccountCoreApiImpl.instance().updateUserInfo(params, new AbsApiCall<UserApiResponse>() {
            @Override
            public void onResponse(UserApiResponse response) {
                // A failed update arrives as a result with success false and the error message,
                // not as an error signal. Subscribers must therefore check the flag themselves.
                emitter.onNext(new UpdateUserInfoResult(response.success, response.errorMsg, response.userInfo));
                emitter.onComplete();
            }
        });
    }
}
