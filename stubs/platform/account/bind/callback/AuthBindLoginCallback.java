// Stand-in for the account SDK: answer of binding a mobile to a third-party login.
package platform.account.bind.callback;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.UserApiResponse;

public abstract class AuthBindLoginCallback extends AbsApiCall<UserApiResponse> {
    public abstract void onBindSuccess(UserApiResponse response);

    public abstract void onBindError(UserApiResponse response);

    public abstract void onBindExist(UserApiResponse response, String profileKey, String platform, String conflictUser);

    @Override
    public void onResponse(UserApiResponse response) {
        if (response.success) {
            onBindSuccess(response);
        } else {
            onBindError(response);
        }
    }
}
