/*
 * Parses the getUser answer as a BaseBean of UserInfoBean and stores the user in UserSession's
 * singleton when the answer succeeds with data. Any other answer, or a failed call, is only logged
 * as a warning with the body or the error.
 */
package app.userinfo;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.bootstrap.UserSession;
import app.network.callback.DefaultResponseCallback;

/**
 * Keeps the user the passport's getUser answers after a login, as the session's user info.
 */
public final class UserInfoCallback extends DefaultResponseCallback {
    private static final String TAG = "UserInfoCallback";

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call<String> call, String body) {
        // parseJson returns null for a body that is not this JSON, so the null check below also
        // covers a malformed answer.
        BaseBean<UserInfoBean> bean = (BaseBean<UserInfoBean>) UserInfoHelper.parseJson(body,
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        if (bean != null && bean.isSuccess() && bean.getData() != null) {
            UserSession.SingletonHolder.instance.saveUserInfo(bean.getData());
        } else {
            Logger.w(TAG, "getUser failed: " + body);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Logger.w(TAG, "getUser failed: " + t);
    }
}
