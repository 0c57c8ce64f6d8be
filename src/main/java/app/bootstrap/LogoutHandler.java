/*
 * Logout callback that clears forum admin state and notifies the A/B test, user and user-state
 * services whether or not logout succeeded. Only a successful logout also resets the
 * login-notified flag and tells the session listener.
 */
package app.bootstrap;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.user.forum.IForumUserService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.LogoutCallback;
import com.bytedance.picovr.apilayer.user.IPicoUserService;
import com.quasavex.app.fundation.service.interfaces.IUserStateManager;
import com.quasavex.assistantphone.abtest.IABTestService;
import com.quasavex.assistantphone.base.MyApplication;

import app.account.state.AccountStateHolder;

/**
 * On logout, clears the forum admin result, then tells the A/B test, user and user-state services and
 * the main screen.
 */
public final class LogoutHandler implements LogoutCallback {
    public final MyApplication app;

    public LogoutHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public final void onCallback(boolean success, String errorMessage) {
        Logger.d(MyApplication.TAG, "onLogout ");

        IForumUserService forumUserService = ServiceManager.getService(IForumUserService.class);
        // The forum, user and user-state services are each skipped when absent; the A/B test
        // service is called without a check.
        if (forumUserService != null) {
            forumUserService.clearAdminCheckResult();
        }

        IABTestService abTestService = ServiceManager.getService(IABTestService.class);
        abTestService.onLogout();

        IPicoUserService userService;
        // Each service is looked up twice: once for the null check and once for the call.
        if (ServiceManager.getService(IPicoUserService.class) != null) {
            userService = ServiceManager.getService(IPicoUserService.class);
            userService.onLogout();
        }

        IUserStateManager userStateService;
        if (ServiceManager.getService(IUserStateManager.class) != null) {
            userStateService = ServiceManager.getService(IUserStateManager.class);
            userStateService.onLogout();
        }

        // The main screen's session listener hears of the sign-out; the next login is announced again.
        UserSession.SessionListener listener = UserSession.SingletonHolder.instance.sessionListener;
        // A failed logout or a missing listener leaves both the flag and the screen unchanged.
        if (success && listener != null) {
            AccountStateHolder.state.loginNotified = false;
            listener.onLoginStateChanged(false);
        }
    }
}
