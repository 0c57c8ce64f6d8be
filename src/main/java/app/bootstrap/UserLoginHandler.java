/*
 * Login listener that passes the login service's current user id to the application's onUserLogin.
 */
package app.bootstrap;

import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.assistantphone.base.MyApplication;

public final class UserLoginHandler implements LoginFlowListener {
    public final MyApplication app;
    public final IServiceLogin loginService;

    public UserLoginHandler(MyApplication app, IServiceLogin loginService) {
        this.app = app;
        this.loginService = loginService;
    }

    @Override
    public final void onLoginSuccess() {
        // The user id is read from the login service at the moment the callback fires.
        this.app.onUserLogin(this.loginService.getUserId());
    }
}
