/*
 * Reacts to the SDK login flow and logs every stage. A successful login also queues a user-info
 * request carrying the session token. At finish, if enterMainBeforeBack is set, control passes to
 * AccountFlow.onLoginSucceeded. That method posts the login event, saves the token, and notifies
 * the session listener only while it has not yet been notified.
 */
package app.account.login;

import android.app.Application;
import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;

import app.account.AccountConstants;
import app.userinfo.UserInfoCallback;
import app.userinfo.UserInfoHelper;
import app.bootstrap.UserSession;
import app.network.api.ApiServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录流程回调，在原有登录回调上额外处理
 */
public class LoginFlowObserver implements LoginFlowListener {

    public final AccountFlow flow;

    public LoginFlowObserver(final AccountFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onFlowStart() {
        Logger.d("XAccountInit", "onLoginStart");
    }

    @Override
    public final void onFlowSuccess(Bundle bundle) {
        Application application = LaunchApplication.sApplication;
        String baseUrl = AccountConstants.BASE_URL;
        String token = UserSession.getToken();
        // 登录成功后拉取用户信息
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The token is the only parameter; signParams processes the map before it becomes a form
        // body.
        okhttp3.FormBody body = ApiServiceFactory.buildRequestBody(UserInfoHelper.signParams(params));
        // enqueue runs the request asynchronously, so this method logs and returns before
        // UserInfoCallback receives the result.
        UserInfoHelper.getPassportApiService().getUser(body).enqueue(new UserInfoCallback());

        Logger.d("XAccountInit", "onLoginSuccess");
    }

    @Override
    public final void onFlowCancel() {
        Logger.d("XAccountInit", "onLoginCancel");
    }

    @Override
    public final void onFlowFinish(boolean enterMainBeforeBack) {
        Logger.d("XAccountInit", "onLoginFinish: " + enterMainBeforeBack);
        // When the flag is false, this callback neither posts the login event nor saves the token.
        if (enterMainBeforeBack) {
            AccountFlow.onLoginSucceeded(this.flow);
        }
    }

    @Override
    public final void onFlowFail(String loginBusiness, int errorCode, String errorMsg) {
        Logger.d("XAccountInit", "onLoginFail, code: " + errorCode + ", msg: " + errorMsg);
    }
}
