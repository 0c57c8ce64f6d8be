/*
 * Reacts to a sign-in or sign-out. It first posts a LoginEvent on the default EventBus and updates
 * the My page view model's login state, then runs the matching branch. Signing in starts the
 * activity's lifecycle task, loads the session's user data, reports the login and notifies
 * StargateManager. Signing out wipes web storage, clears the forum admin check and removes every
 * cookie, and CookieClearCallback logs the result of that removal.
 */
package app.main;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.mssdk.IMsSdkService;
import com.bytedance.mpaas.user.forum.IForumUserService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.stargate.StargateManager;
import com.quasavex.assistantphone.global.main.MainActivity;

import java.util.Objects;

import app.login.event.LoginEvent;
import app.bootstrap.UserSession;
import app.bootstrap.UserSession.SessionListener;

public final class LoginStateListener implements SessionListener {
    public final MainActivity activity;

    public LoginStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onLoginStateChanged(boolean isLogin) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // The event code is the inverse of the flag: 0 when logged in, 1 when logged out.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(!isLogin ? 1 : 0, "MainActivity"));
        mainActivity.getMineViewModel().updateLoginState(isLogin);
        if (isLogin) {
            mainActivity.startLifecycleTask();
            // the My page shows the account that signed in
            UserSession session = UserSession.SingletonHolder.instance;
            mainActivity.getMineViewModel().updateUser(session.getNickname(), session.getAvatar(), session.registerTimeStamp);
            // Each optional service is null-checked, so if no service is registered that step is
            // skipped instead of failing.
            IMsSdkService iMsSdkService = ServiceManager.getService(IMsSdkService.class);
            if (iMsSdkService != null) {
                iMsSdkService.reportLogin();
            }
            Logger.d("MainActivity", "用户已经登录");
            CookieManager.getInstance().acceptCookie();
            StargateManager.INSTANCE.onLoginEvent();
        } else {
            Logger.d("MainActivity", "用户退出登录");
            WebStorage.getInstance().deleteAllData();
            IForumUserService iForumUserService = ServiceManager.getService(IForumUserService.class);
            if (iForumUserService != null) {
                iForumUserService.clearAdminCheckResult();
            }
            CookieManager.getInstance().removeAllCookies(CookieClearCallback.instance);
        }
    }
}
