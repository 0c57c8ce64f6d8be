package app.bootstrap;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;

/**
 * Lazy singleton over the login service. The service is looked up once, when SingletonHolder is
 * first loaded.
 */
public class UserSession {
    public final IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);

    public static boolean isUserLogin() {
        // Fails if no login service was registered when the singleton was built.
        return SingletonHolder.instance.loginService.isUserLogin();
    }

    public static String getToken() {
        return SingletonHolder.instance.loginService.getToken();
    }

    public static String getUserId() {
        return SingletonHolder.instance.loginService.getUserId();
    }

    private UserSession() {
    }

    public static class SingletonHolder {
        public static final UserSession instance = new UserSession();
    }
}
